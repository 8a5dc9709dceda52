/*
 * Hands the named album's songs to musicController.playNextSongList, or shows a toast when there
 * are none; as with plain playback, nothing is emitted on the view model's events.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumPlayNext
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

class AlbumMoreDialogViewModelOnEvent7(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        val albumName = (event as AlbumPlayNext).albumName
        // The cast throws ClassCastException if albumUseCase holds any other repository type.
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        if (songs.isNotEmpty()) {
            viewModel.musicController.playNextSongList(songs)
        } else {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        }
    }
}
