/*
 * Renames the request's playlist id to its new name through the playlist use case. After that
 * suspend call returns, it posts RenamePlaylistResult with the same id and name.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.RenameDialogRequest
import app.event.EventBus
import album.RenamePlaylistResult

class RenameDialogViewModelOnEvent1(private val viewModel: RenameDialogViewModel, private val request: RenameDialogRequest) {
    suspend operator fun invoke() =
        viewModel.playlistUseCase.renamePlaylist(request.playlistId, request.newName).let {
            EventBus.post(RenamePlaylistResult(request.playlistId, request.newName))
        }
}
