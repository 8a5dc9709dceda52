/*
 * Fetches all songs in the event's genres and, when there are any, emits ShowAddToPlaylistSongs
 * with that list on the view model's events; otherwise it shows a no-audio toast.
 */
package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.ShowAddToPlaylistSongs

internal suspend fun addToPlaylistGenres(viewModel: GenresMoreDialogViewModel, event: AddGenresToPlaylist) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    } else {
        viewModel.events.emit(ShowAddToPlaylistSongs(songs))
    }
}
