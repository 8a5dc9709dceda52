/*
 * Shares every song of the named album from the event's context, then emits AlbumDismissAction on
 * the view model's events; an album with no songs only shows a toast, and nothing is emitted.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumDismissAction
import app.action.AlbumShare
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.shareSongs
import com.pelnotra.music.app.utils.showToast

class AlbumMoreDialogViewModelOnEvent1(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        // The cast throws ClassCastException when the event is not an AlbumShare.
        val albumName = (event as AlbumShare).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        if (songs.isEmpty()) {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        } else {
            event.context.shareSongs(songs)
            viewModel.events.emit(AlbumDismissAction)
        }
    }
}
