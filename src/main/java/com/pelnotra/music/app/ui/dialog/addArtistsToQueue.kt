/*
 * Adds every song of the named artist to musicController's queue, or shows a toast with a string
 * resource when the lookup returns an empty list.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AddToQueueArtists
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

internal suspend fun ArtistsMoreDialogViewModel.addArtistsToQueue(event: DaggerHelper) {
    // Any event type other than AddToQueueArtists makes this cast throw.
    event as AddToQueueArtists
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    if (songs.isNotEmpty()) {
        musicController.addSongListToQueue(songs)
    } else {
        event.context.showToast(event.context.getString(2131952263))
    }
}
