/*
 * Starts playback of the named album's songs in the order the repository returns them, through
 * musicController.playSongList, or shows a toast when the album has no songs; nothing is emitted
 * on the view model's events.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumPlay
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

class AlbumMoreDialogViewModelOnEvent3(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        val albumName = (event as AlbumPlay).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        // Checking first means playSongList is only ever handed a non-empty list.
        if (songs.isNotEmpty()) {
            viewModel.musicController.playSongList(songs)
        } else {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        }
    }
}
