package app.action

import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * FactoryProvider's slot 27 (key "ha.Q0"): a view model whose own name sorts between the video
 * page's and PlayMusicViewModel. No code reads it yet.
 */
@HiltViewModel
class SearchViewModelFactory @Inject constructor(
    private val favoriteUseCase: FavoriteUseCase
) : ViewModel()
