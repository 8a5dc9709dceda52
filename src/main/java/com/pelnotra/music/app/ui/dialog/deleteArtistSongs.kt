package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDeleteAction
import app.action.ArtistDeleteRequestAction
import common.DaggerHelper

/**
 * No empty check here, so an empty list is still emitted for deletion.
 */
internal suspend fun ArtistsMoreDialogViewModel.deleteArtistSongs(event: DaggerHelper) {
    event as ArtistDeleteRequestAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    events.emit(ArtistDeleteAction(songs))
}
