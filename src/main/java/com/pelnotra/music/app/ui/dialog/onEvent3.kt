/*
 * Plays a playlist's songs in the order getAllSongInPlaylist returns them; an empty playlist shows
 * a toast and starts nothing.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlayPlaylist
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

internal suspend fun onEvent3(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlayPlaylist,
) {
    val playlistTracks = viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // Keeps playSongList from ever receiving an empty list.
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.playSongList(playlistTracks)
    } else {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
