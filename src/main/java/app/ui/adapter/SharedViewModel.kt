package app.ui.adapter

import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shared view model with no state of its own; all behaviour comes from ViewModel.
 */
@HiltViewModel
class SharedViewModel @Inject constructor(
    private val musicController: MusicController
) : ViewModel()
