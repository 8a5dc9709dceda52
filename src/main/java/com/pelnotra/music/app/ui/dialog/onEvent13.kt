/*
 * Deletes a playlist through the use case, then announces it on EventBus.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.DeletePlaylist
import events.PlaylistDeleteRequest
import app.event.EventBus

internal suspend fun onEvent13(
    viewModel: PlaylistMoreDialogViewModel,
    event: DeletePlaylist,
) {
    viewModel.playlistUseCase.deletePlaylist(playlistId = event.playlistId)
    // Runs only after deletePlaylist returns without throwing.
    EventBus.post(PlaylistDeleteRequest(playlistId = event.playlistId))
}
