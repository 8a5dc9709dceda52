package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.CreatePlaylistRequest
import app.action.SongCreateAction
import app.action.SongCreateNewPlaylistDialogViewModel
import kotlinx.coroutines.launch

/** Creates the playlist with its songs; the database reports the new playlist. */
suspend fun createPlaylistRequest(viewModel: SongCreateNewPlaylistDialogViewModel, request: CreatePlaylistRequest) {
    viewModel.playlistUseCase.createPlaylistAndAddSong(request.name, request.songs)
}

/**
 * Runs when a dialog's request is done and closes the dialog: [kind] 6 the rename-playlist dialog,
 * any other the new-playlist dialog.
 */
class ResultCallback(private val viewModel: ViewModel, private val kind: Int) : (Throwable?) -> Unit {
    /**
     * cause is not read: the dialog closes whether the request succeeded, failed or was cancelled.
     */
    override fun invoke(cause: Throwable?) {
        when (kind) {
            6 -> {
                // Kind 6 must come with a RenameDialogViewModel, or this cast throws
                // ClassCastException.
                val vm = viewModel as RenameDialogViewModel
                vm.viewModelScope.launch { RenameDialogViewModelOnEvent21(vm)() }
            }
            else -> {
                // Every kind other than 6 must come with a SongCreateNewPlaylistDialogViewModel,
                // or this cast throws.
                val vm = viewModel as SongCreateNewPlaylistDialogViewModel
                vm.viewModelScope.launch { vm.events.emit(SongCreateAction) }
            }
        }
    }
}
