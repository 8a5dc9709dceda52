package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import app.action.FolderDismissAction
import kotlinx.coroutines.launch

/**
 * Runs when action number index (0 to 6) of the folder "more" menu ends, however it ended: it
 * closes the menu.
 */
class FolderCompletion(
    private val viewModel: FolderMoreDialogViewModel,
    private val index: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Emitted on every ending, including failure and cancellation; once the view model is
        // cleared, its scope runs nothing.
        viewModel.viewModelScope.launch { viewModel.events.emit(FolderDismissAction) }
    }
}
