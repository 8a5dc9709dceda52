/*
 * Stores the HideMusic event's song through hiddenSongUseCase.insertHistorySongs, then posts a
 * SongsRemoved event for that one song, with false as its flag, on the EventBus.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.HideMusic
import events.SongsRemoved
import app.event.EventBus
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent3(private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        val songData = (event as HideMusic).songData
        viewModel.hiddenSongUseCase.insertHistorySongs(listOf(songData))
        EventBus.post(SongsRemoved(listOf(songData), false))
    }
}
