/*
 * Sole step: emit AlbumDismissAction through the view model's events, suspending while it is sent.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AlbumDismissAction

class AlbumMoreDialogViewModelOnEvent14_1(private val viewModel: AlbumMoreDialogViewModel) {
    suspend fun run() {
        viewModel.events.emit(AlbumDismissAction)
    }
}
