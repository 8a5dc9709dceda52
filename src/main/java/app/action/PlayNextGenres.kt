package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayNextGenres

/**
 * Inserts the genre's songs to play next; an empty genre only shows a toast.
 */
internal suspend fun playNextGenres(viewModel: GenresMoreDialogViewModel, event: PlayNextGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.playNextSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
