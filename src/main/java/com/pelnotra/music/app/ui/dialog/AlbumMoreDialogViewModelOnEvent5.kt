package com.pelnotra.music.app.ui.dialog

import app.action.AlbumShuffle
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

/**
 * Plays the named album with its song list shuffled before playback.
 */
class AlbumMoreDialogViewModelOnEvent5(private val viewModel: AlbumMoreDialogViewModel, private val event: e_2)
{
    suspend fun run() {
        val albumName = (event as AlbumShuffle).albumName
        val songs = (viewModel.albumUseCase.repository as LocalSongRepository).getAlbumSongs(albumName)
        // The empty check runs before the shuffle, so an empty album only shows the toast.
        if (songs.isNotEmpty()) {
            viewModel.musicController.playSongList(songs.shuffled())
        } else {
            event.context.showToast(event.context.getString(R.string.playlist_no_songs_selected))
        }
    }
}
