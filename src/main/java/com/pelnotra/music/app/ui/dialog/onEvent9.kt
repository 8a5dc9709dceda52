/*
 * Passes a playlist's songs to addSongListToQueue on the music controller; an empty playlist shows
 * a toast and addSongListToQueue is not called.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AddPlaylistToQueue
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

internal suspend fun onEvent9(
    viewModel: PlaylistMoreDialogViewModel,
    event: AddPlaylistToQueue,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // Keeps addSongListToQueue from ever receiving an empty list.
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.addSongListToQueue(playlistTracks)
    } else {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
