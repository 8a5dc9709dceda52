package com.pelnotra.music.app.ui.dialog

import app.action.PlayShufflePlaylist
import com.bumptech.glide.d_2
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

/**
 * Plays the playlist through d_2.E; an empty playlist shows a toast and starts nothing.
 */
internal suspend fun onEvent5(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlayShufflePlaylist,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // The emptiness check runs before d_2.E, so d_2.E never receives an empty list.
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.playSongList(d_2.E(playlistTracks))
    } else {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
