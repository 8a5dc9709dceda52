/*
 * Defines the genre play-next event and its handler. The handler fetches the genres' songs and
 * passes the whole list to the music controller's playNextSongList. When no song is found it shows
 * a no-audio toast, and the controller is not called.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayNextGenres

data class PlayNextGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "PlayNext(context=$context, genres=$genres)"
}

internal suspend fun playNextGenres(viewModel: GenresMoreDialogViewModel, event: PlayNextGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.playNextSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}
