/*
 * Hands a playlist's songs to playNextSongList on the music controller; an empty playlist shows a
 * toast and hands over nothing.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlayNextPlaylist
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

internal suspend fun onEvent7(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlayNextPlaylist,
) {
    val playlistTracks =
        viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // Empty lists never reach playNextSongList.
    if (playlistTracks.isNotEmpty()) {
        viewModel.musicController.playNextSongList(playlistTracks)
    } else {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    }
}
