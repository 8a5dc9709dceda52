/*
 * Emits GenresDismissAction on the view model's events and does nothing else.
 */
package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import app.action.GenresDismissAction

internal suspend fun emitDismiss9(viewModel: GenresMoreDialogViewModel) {
    viewModel.events.emit(GenresDismissAction)
}
