/*
 * Fetches the named album's songs and emits DeleteAlbum with them; there is no empty check, so an
 * album without songs still emits DeleteAlbum with an empty list.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.DeleteAlbum
import app.action.AlbumDelete
import com.facebook.appevents.e_2
import com.pelnotra.music.app.data.local.LocalSongRepository

class AlbumMoreDialogViewModelOnEvent13(private val viewModel: AlbumMoreDialogViewModel,private val event: e_2)
{
    suspend fun run() {
        val albumName = (event as AlbumDelete).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        viewModel.events.emit(DeleteAlbum(songs))
    }
}
