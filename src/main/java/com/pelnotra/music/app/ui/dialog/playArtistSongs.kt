package com.pelnotra.music.app.ui.dialog

import app.action.ArtistPlayAction
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type.
 */
internal suspend fun ArtistsMoreDialogViewModel.playArtistSongs(event: DaggerHelper) {
    event as ArtistPlayAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    // An empty result shows a toast instead of starting empty playback.
    if (songs.isNotEmpty()) {
        musicController.playSongList(songs)
    } else {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    }
}
