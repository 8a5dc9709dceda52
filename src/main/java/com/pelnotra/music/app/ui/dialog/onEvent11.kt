/*
 * Loads a playlist's songs and emits them inside PlaylistAddAction for a collector to handle; an
 * empty playlist shows a toast and emits nothing.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlaylistAddAction
import app.action.PlaylistAddSongsAction
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast

internal suspend fun onEvent11(
    viewModel: PlaylistMoreDialogViewModel,
    event: PlaylistAddSongsAction,
) {
    val playlistTracks = viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    // Checked first, so PlaylistAddAction never carries an empty list.
    if (playlistTracks.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    } else {
        viewModel.events.emit(PlaylistAddAction(playlistTracks))
    }
}
