package com.pelnotra.music.app.ui.dialog

import app.action.ArtistPlayNextAction
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type.
 */
internal suspend fun ArtistsMoreDialogViewModel.playNextArtistSongs(event: DaggerHelper) {
    event as ArtistPlayNextAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    // An empty result shows a toast instead of queueing nothing.
    if (songs.isNotEmpty()) {
        musicController.playNextSongList(songs)
    } else {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    }
}
