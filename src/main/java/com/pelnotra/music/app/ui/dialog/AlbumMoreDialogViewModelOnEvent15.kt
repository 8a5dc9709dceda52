/*
 * Passes every song of the named album to hiddenSongUseCase.insertHistorySongs, then posts
 * SongsRemoved for that same list with false as its second argument.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumOther
import com.facebook.appevents.e_2
import com.pelnotra.music.app.data.local.LocalSongRepository
import app.event.EventBus
import events.SongsRemoved

class AlbumMoreDialogViewModelOnEvent15(private val viewModel: AlbumMoreDialogViewModel,private val event: e_2)
{
    suspend fun run() {
        val albumName= (event as AlbumOther).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        // The insert finishes before the post, and an empty album goes through both steps
        // unchecked.
        viewModel.hiddenSongUseCase.insertHistorySongs(songs)
        // This goes to the app-wide EventBus rather than the view model's events.
        EventBus.post(SongsRemoved(songs, false))
    }
}
