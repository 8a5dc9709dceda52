package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.AddToQueueGenres

/**
 * Appends the genre's songs to the queue; an empty genre shows a toast and adds nothing.
 */
internal suspend fun addToQueueGenres(viewModel: GenresMoreDialogViewModel, event: AddToQueueGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.addSongListToQueue(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
