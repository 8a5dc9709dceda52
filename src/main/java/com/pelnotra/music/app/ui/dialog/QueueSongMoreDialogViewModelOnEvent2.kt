package com.pelnotra.music.app.ui.dialog

import app.action.OnRemoveFromQueue
import app.action.RemoveFromQueue
import common.ToastUtils
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent2(private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        // Throws ClassCastException unless the event is a RemoveFromQueue.
        val removeEvent = this.event as RemoveFromQueue
        // The song is removed from the queue before the toast and the OnRemoveFromQueue emit, so
        // listeners see the queue already updated.
        viewModel.musicController.removeSongFromQueue(removeEvent.songData)
        val context = removeEvent.context
        ToastUtils.showToast(context, 2131952356, "getString(...)", context)
        viewModel.events.emit(OnRemoveFromQueue(removeEvent.songData))
    }

}
