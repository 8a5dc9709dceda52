/*
 * Hands the named artist's songs to musicController.playSongList in their returned order, or shows
 * a toast when the lookup finds none.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.ArtistPlay
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

internal suspend fun ArtistsMoreDialogViewModel.playArtistSongs(event: DaggerHelper) {
    // Casting fixes the event type, so any other DaggerHelper throws.
    event as ArtistPlay
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    if (songs.isNotEmpty()) {
        musicController.playSongList(songs)
    } else {
        event.context.showToast(event.context.getString(2131952263))
    }
}
