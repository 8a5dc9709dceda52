/*
 * Removes the RemoveFromQueue event's song from the music controller's queue, shows a toast
 * through the event's own context, then emits OnRemoveFromQueue for that song on the view model's
 * events flow.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.OnRemoveFromQueue
import app.action.RemoveFromQueue
import com.pelnotra.music.app.utils.showToast
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent2(private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        // The event must be a RemoveFromQueue, or the cast throws.
        val removeEvent = this.event as RemoveFromQueue
        viewModel.musicController.removeSongFromQueue(removeEvent.songData)
        val context = removeEvent.context
        context.showToast(context.getString(2131952356))
        viewModel.events.emit(OnRemoveFromQueue(removeEvent.songData))
    }

}
