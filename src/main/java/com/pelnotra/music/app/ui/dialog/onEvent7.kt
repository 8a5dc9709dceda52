package com.pelnotra.music.app.ui.dialog

import app.action.PlayNextPlaylist
import com.pelnotra.music.R

/**
 * Calls playNext with the playlist's songs; an empty playlist shows a toast and changes no
 * playback state.
 */
private suspend fun onEvent7(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlayNextPlaylist,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.playNextSongList(playlistTracks)
    } else {
        event.context.showAppToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
