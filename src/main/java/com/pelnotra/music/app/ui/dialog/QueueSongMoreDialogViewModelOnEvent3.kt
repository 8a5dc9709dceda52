package com.pelnotra.music.app.ui.dialog

import app.action.HideMusic
import album.AlbumResult
import app.event.EventBus
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent3(private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        // The event must be a HideMusic, otherwise the cast throws.
        val songData = (event as HideMusic).songData
        viewModel.musicUseCase2.insertHistorySongs(listOf(songData))
        // The history insert completes before the result is posted, so receivers can rely on it.
        EventBus.post(AlbumResult("QueueSongMoreDialog", listOf(songData), false))
    }
}
