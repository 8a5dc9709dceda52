/*
 * Emits the QueueDismissAction object on the view model's events flow and does no other work.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.QueueDismissAction

class QueueSongMoreDialogViewModelOnEvent41(private val viewModel: QueueSongMoreDialogViewModel) {
    suspend operator fun invoke() =
        viewModel.events.emit(QueueDismissAction)
}
