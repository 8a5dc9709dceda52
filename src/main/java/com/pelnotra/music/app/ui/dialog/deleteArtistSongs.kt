/*
 * Fetches the named artist's songs and emits them in an ArtistDeleteAction on events, even when
 * the list is empty; this function deletes nothing itself.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDeleteAction
import app.action.ArtistDelete
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper

internal suspend fun ArtistsMoreDialogViewModel.deleteArtistSongs(event: DaggerHelper) {
    event as ArtistDelete
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    events.emit(ArtistDeleteAction(songs))
}
