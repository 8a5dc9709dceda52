package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import app.action.DeleteGenres
import app.action.DeleteGenresWithContext

/**
 * Emits the songs even when the list is empty; no toast or emptiness check here.
 */
internal suspend fun deleteGenresWithContext(viewModel: GenresMoreDialogViewModel, event: DeleteGenresWithContext) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    viewModel.events.emit(DeleteGenres(songs))
}
