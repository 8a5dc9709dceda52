package com.pelnotra.music.app.ui.dialog

import app.action.PlayShufflePlaylist
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

/**
 * Plays the playlist shuffled; an empty playlist shows a toast and starts nothing.
 */
internal suspend fun onEvent5(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlayShufflePlaylist,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // The emptiness check runs before the shuffle, so an empty list is never played.
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.playSongList(playlistTracks.shuffled())
    } else {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
