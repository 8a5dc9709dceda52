package com.pelnotra.music.app.ui.dialog

import action.PlaylistQueueAction
import com.pelnotra.music.R

/**
 * Appends the playlist's songs to the queue; an empty playlist shows a toast and leaves the queue
 * unchanged.
 */
private suspend fun onEvent9(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlaylistQueueAction,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.addSongListToQueue(playlistTracks)
    } else {
        event.context.showAppToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
