package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDismissAction
import app.action.ArtistNavigateAction
import com.pelnotra.music.app.utils.ActivityNavigator
import common.DaggerHelper
import util.StringUtils

/**
 * The cast throws ClassCastException for any other event type. The dialog is dismissed only after
 * navigation, and only when songs exist.
 */
internal suspend fun ArtistsMoreDialogViewModel.openArtistSongs(event: DaggerHelper) {
    event as ArtistNavigateAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    if (songs.isEmpty()) {
        StringUtils.showToast(event.context, 2131952263, "getString(...)", event.context)
    } else {
        // An empty result shows a toast instead of opening an empty list.
        ActivityNavigator.openSongs(event.context, songs)
        events.emit(ArtistDismissAction)
    }
}
