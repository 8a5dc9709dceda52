/*
 * Defines the genre play event and its handler. The handler fetches the songs of the event's
 * genres and passes them, in the order returned, to the music controller's playSongList. When no
 * song is found it shows a no-audio toast instead.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayGenres

data class PlayGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "Play(context=$context, genres=$genres)"
}

internal suspend fun playGenres(viewModel: GenresMoreDialogViewModel, event: PlayGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.playSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}
