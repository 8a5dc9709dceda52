/*
 * Stores the named artist's songs through hiddenSongUseCase, then posts SongsRemoved with those
 * songs and false on EventBus.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.ArtistOther
import app.event.EventBus
import events.SongsRemoved
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper

internal suspend fun ArtistsMoreDialogViewModel.hideArtistSongs(event: DaggerHelper) {
    event as ArtistOther
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    // There is no empty check here, so an empty list is still stored and posted.
    hiddenSongUseCase.insertHistorySongs(songs)
    // Broadcast the hidden songs to other listeners
    EventBus.post(SongsRemoved(songs, false))
}
