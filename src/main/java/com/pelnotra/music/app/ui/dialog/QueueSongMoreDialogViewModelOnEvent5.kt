/*
 * Adds the OnClickFavorite event's song to favorites when add is true, or removes it when false,
 * then posts FavoriteChanged carrying the same flag.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.OnClickFavorite
import common.FavoriteChanged
import app.event.EventBus
import widget.MusicWidgetUpdater

class QueueSongMoreDialogViewModelOnEvent5(private val add: Boolean, private val viewModel: QueueSongMoreDialogViewModel, private val event: MusicWidgetUpdater) {
    suspend operator fun invoke() {
        if (add) {
            viewModel.favoriteUseCase.insertFavorites(listOf((event as OnClickFavorite).songData))
        } else {
            viewModel.favoriteUseCase.removeFavorite((this.event as OnClickFavorite).songData)
        }
        // Posted in both branches, only after the use-case call has returned.
        EventBus.post(FavoriteChanged(add))
    }
}
