/*
 * Appends the named album's songs to the queue via musicController.addSongListToQueue, or shows a
 * toast when the lookup returns none; no AlbumDismissAction is emitted in either case.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumAddToQueue
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

class AlbumMoreDialogViewModelOnEvent9(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        // The cast to AlbumAddToQueue throws if run is given any other event type.
        val albumName= (event as AlbumAddToQueue).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        if (songs.isNotEmpty()) {
            viewModel.musicController.addSongListToQueue(songs)
        } else {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        }
    }
}
