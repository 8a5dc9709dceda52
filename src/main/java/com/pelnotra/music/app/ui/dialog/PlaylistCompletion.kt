package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs when action number index of the playlist "more" menu ends: actions 0 to 5 close the menu,
 * 6 (delete) reports the deleted playlist.
 */
class PlaylistCompletion(
    private val viewModel: PlaylistMoreDialogViewModel,
    private val index: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.viewModelScope.launch {
            // Each index has its own handler. Index 6, and any value above 5, goes to onEvent14.
            when (index) {
                0 -> onEvent2(viewModel)
                1 -> onEvent4(viewModel)
                2 -> onEvent6(viewModel)
                3 -> onEvent8(viewModel)
                4 -> onEvent10(viewModel)
                5 -> onEvent12(viewModel)
                else -> onEvent14(viewModel)
            }
        }
    }
}
