package com.pelnotra.music.app.ui.dialog

import app.action.ArtistShuffle
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

/**
 * The cast throws ClassCastException for any other event type.
 */
internal suspend fun ArtistsMoreDialogViewModel.shuffleArtistSongs(event: DaggerHelper) {
    event as ArtistShuffle
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    if (songs.isNotEmpty()) {
        // The shuffled list replaces the queue and plays, as the other menus' shuffle does.
        musicController.playSongList(songs.shuffled())
    } else {
        event.context.showToast(event.context.getString(2131952263))
    }
}
