/*
 * Turns a genre delete request into a DeleteGenres event that carries the songs of those genres,
 * and emits it on the view model's events for the dialog's listeners to handle.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import app.action.DeleteGenres
import app.action.DeleteGenresWithContext

data class DeleteGenresWithContext(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    /**
     * Output is labelled DeleteGenres, the same name as the event emitted below.
     */
    override fun toString(): String = "DeleteGenres(context=$context, genres=$genres)"
}

internal suspend fun deleteGenresWithContext(viewModel: GenresMoreDialogViewModel, event: DeleteGenresWithContext) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    viewModel.events.emit(DeleteGenres(songs))
}
