/*
 * Defines the genre add-to-queue event and its handler. The handler fetches every song in the
 * event's genres and appends the list to the music controller's queue, or shows a no-audio toast
 * when nothing is found.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.AddToQueueGenres

data class AddToQueueGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    /**
     * Output uses the label AddToQueue rather than the class name, and includes the context's own
     * string form.
     */
    override fun toString(): String = "AddToQueue(context=$context, genres=$genres)"
}

internal suspend fun addToQueueGenres(viewModel: GenresMoreDialogViewModel, event: AddToQueueGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.addSongListToQueue(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}
