/*
 * Defines the genre shuffle-play event and its handler. The handler plays the genres' songs in
 * random order through playSongList, or shows a no-audio toast when the genres hold no songs.
 */
package app.action

import android.content.Context
import events.GenresMoreDialogEvent
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayShuffleGenres

data class PlayShuffleGenres(
    val context: Context,
    val genres: String
) : GenresMoreDialogEvent() {
    override fun toString(): String = "PlayShuffle(context=$context, genres=$genres)"
}

internal suspend fun playShuffleGenres(viewModel: GenresMoreDialogViewModel, event: PlayShuffleGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        // shuffled() returns a new list in random order and leaves the order of songs as it was.
        viewModel.musicController.playSongList(songs.shuffled())
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}
