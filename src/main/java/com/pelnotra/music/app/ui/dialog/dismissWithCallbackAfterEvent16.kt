package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDismissWithCallbackAction

/**
 * Emits ArtistDismissWithCallbackAction on events, where the dismiss functions emit
 * ArtistDismissAction.
 */
internal suspend fun ArtistsMoreDialogViewModel.dismissWithCallbackAfterEvent16() {
    events.emit(ArtistDismissWithCallbackAction)
}
