package com.pelnotra.music.app.ui.dialog

import app.action.AddToQueueArtists
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type.
 */
internal suspend fun ArtistsMoreDialogViewModel.addArtistsToQueue(event: DaggerHelper) {
    event as AddToQueueArtists
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    // An empty result shows a toast instead of appending nothing.
    if (songs.isNotEmpty()) {
        musicController.addSongListToQueue(songs)
    } else {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    }
}
