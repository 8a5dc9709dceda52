/*
 * Emits PlaylistDismissAction on the view model's events and does nothing else.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.PlaylistDismissAction

internal suspend fun onEvent12(
    viewModel: PlaylistMoreDialogViewModel,
) {
    viewModel.events.emit(PlaylistDismissAction)
}
