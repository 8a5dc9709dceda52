/*
 * Passes the named artist's songs to musicController.playNextSongList, or shows a toast with a
 * string resource when none are found.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.ArtistPlayNext
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

internal suspend fun ArtistsMoreDialogViewModel.playNextArtistSongs(event: DaggerHelper) {
    event as ArtistPlayNext
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    // An empty list never reaches musicController, which only receives songs here.
    if (songs.isNotEmpty()) {
        musicController.playNextSongList(songs)
    } else {
        event.context.showToast(event.context.getString(2131952263))
    }
}
