/*
 * Emits PlaylistDeletedAction on the view model's events and does nothing else.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlaylistDeletedAction

internal suspend fun onEvent14(
    viewModel: PlaylistMoreDialogViewModel,
) {
    viewModel.events.emit(PlaylistDeletedAction)
}
