/*
 * Shares every song of a playlist and then emits a dismiss action; an empty playlist only shows a
 * toast, so nothing is shared and nothing is dismissed.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlaylistDismissAction
import app.action.SharePlaylistSongs
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.showToast
import com.pelnotra.music.app.utils.shareSongs

internal suspend fun onEvent1(
    viewModel: PlaylistMoreDialogViewModel,
    event: SharePlaylistSongs,
) {
    val playlistTracks = viewModel.playlistUseCase.getAllSongInPlaylist(playlistId = event.playlistId)
    if (playlistTracks.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.playlist_cannot_empty))
    } else {
        event.context.shareSongs(songs = playlistTracks)
        // Emitted only after sharing, never on the empty branch.
        viewModel.events.emit(PlaylistDismissAction)
    }
}
