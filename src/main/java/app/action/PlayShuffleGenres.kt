package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import app.action.PlayShuffleGenres

internal suspend fun playShuffleGenres(viewModel: GenresMoreDialogViewModel, event: PlayShuffleGenres) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isNotEmpty()) {
        // shuffled() returns a new random order each call, leaving the fetched list unchanged.
        viewModel.musicController.playSongList(songs.shuffled())
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
