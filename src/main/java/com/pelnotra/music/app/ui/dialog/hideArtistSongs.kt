package com.pelnotra.music.app.ui.dialog

import app.action.ArtistHideAction
import app.event.EventBus
import bus.AlbumResult
import common.DaggerHelper

internal suspend fun ArtistsMoreDialogViewModel.hideArtistSongs(event: DaggerHelper) {
    event as ArtistHideAction
    val songs = artistUseCase.repository.getSongsByArtist(event.artistsName)
    // Runs before the broadcast, so the stored state is written before listeners react.
    queueUseCase.insertHistorySongs(songs)
    // Broadcast the hidden songs to other listeners
    EventBus.post(AlbumResult("HideSongs", songs, false))
}
