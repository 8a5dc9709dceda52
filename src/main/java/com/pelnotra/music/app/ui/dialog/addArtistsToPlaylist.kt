package com.pelnotra.music.app.ui.dialog

import app.action.AddToPlaylistArtists
import app.action.ArtistAddAction
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type. Only a non-empty song list is
 * forwarded for adding.
 */
internal suspend fun ArtistsMoreDialogViewModel.addArtistsToPlaylist(event: DaggerHelper) {
    event as AddToPlaylistArtists
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    if (songs.isEmpty()) {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    } else {
        // The collector of events receives the songs; nothing is added here directly.
        events.emit(ArtistAddAction(songs))
    }
}
