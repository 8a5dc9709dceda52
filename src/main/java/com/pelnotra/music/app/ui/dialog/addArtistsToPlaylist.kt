/*
 * Finds the songs of the artist named in an AddToPlaylistArtists event and emits them in an
 * ArtistAddAction on events, or shows a toast if there are none.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AddToPlaylistArtists
import app.action.ArtistAddAction
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

internal suspend fun ArtistsMoreDialogViewModel.addArtistsToPlaylist(event: DaggerHelper) {
    // Smart-casts event for the lines below, so any other DaggerHelper type throws
    // ClassCastException.
    event as AddToPlaylistArtists
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(2131952263))
    } else {
        events.emit(ArtistAddAction(songs))
    }
}
