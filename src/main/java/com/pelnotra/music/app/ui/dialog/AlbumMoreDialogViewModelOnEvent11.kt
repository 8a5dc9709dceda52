/*
 * Looks up the named album's songs and emits ShowAddToPlaylist2 with that list on the view model's
 * events; unlike sharing, no AlbumDismissAction follows.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AddAlbumToPlaylist
import app.action.ShowAddToPlaylist2
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

class AlbumMoreDialogViewModelOnEvent11(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        val albumName = (event as AddAlbumToPlaylist).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        // An empty result stops here with a toast, so ShowAddToPlaylist2 never carries an empty
        // list.
        if (songs.isEmpty()) {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        } else {
            viewModel.events.emit(ShowAddToPlaylist2(songs))
        }
    }
}
