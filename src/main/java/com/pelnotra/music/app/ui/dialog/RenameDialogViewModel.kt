package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.RenameDialogRequest
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Backs the rename-playlist dialog: renames the playlist, then tells the dialog to close. */
class RenameDialogViewModel(
    val playlistUseCase: PlaylistUseCase,
) : ViewModel() {
    /**
     * The dialog dismisses on any value emitted here. With no collector, an emission is dropped.
     */
    val dismissEvents = MutableSharedFlow<Any>()

    fun onEvent(request: RenameDialogRequest) {
        // The completion step runs whether the rename succeeded, failed or was cancelled, so the
        // dialog closes in every case.
        viewModelScope.launch { renameRequest(this@RenameDialogViewModel, request) }
            .invokeOnCompletion { viewModelScope.launch { RenameDialogViewModelOnEvent21(this@RenameDialogViewModel)() } }
    }
}

/** Renames the playlist and reports it (RenameDialogViewModelOnEvent1). */
suspend fun renameRequest(viewModel: RenameDialogViewModel, request: RenameDialogRequest) =
    RenameDialogViewModelOnEvent1(viewModel, request)()
