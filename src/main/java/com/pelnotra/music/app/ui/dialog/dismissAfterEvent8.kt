package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDismissAction

/**
 * Emits the ArtistDismissAction object on events and reads no other state.
 */
internal suspend fun ArtistsMoreDialogViewModel.dismissAfterEvent8() {
    events.emit(ArtistDismissAction)
}
