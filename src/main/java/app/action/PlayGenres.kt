package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayGenres

/**
 * Plays the genre's songs in lookup order; an empty genre only shows a toast.
 */
internal suspend fun playGenres(viewModel: GenresMoreDialogViewModel, event: PlayGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.playSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
