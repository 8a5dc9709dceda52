package com.pelnotra.music.app.ui.dialog

import app.action.ArtistShuffleAction
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type.
 */
internal suspend fun ArtistsMoreDialogViewModel.shuffleArtistSongs(event: DaggerHelper) {
    event as ArtistShuffleAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    if (songs.isNotEmpty()) {
        // The transformed list goes to playNext, not play, so current playback continues.
        musicController.playNextSongList(com.bumptech.glide.d_2.E(songs))
    } else {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    }
}
