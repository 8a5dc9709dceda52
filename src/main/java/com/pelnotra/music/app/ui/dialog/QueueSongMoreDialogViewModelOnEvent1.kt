/*
 * Asks the favorite use case whether the InitData event's song is a favorite and stores the answer
 * in viewModel.result.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.InitData
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent1(private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        viewModel.result.value = viewModel.favoriteUseCase.isFavorite((this.event as InitData).songData)
    }

}
