package app.action

import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * FactoryProvider's slot 8 (key "ha.G0"): a view model whose own name sorts between
 * GenresMoreDialogViewModel and HiddenSongViewModel. No code reads it yet.
 */
@HiltViewModel
class MusicServiceViewModelFactory @Inject constructor(
    private val musicController: MusicController
) : ViewModel()
