package app.action

import app.action.PlayNextGenres

/**
 * Inserts the genre's songs to play next; an empty genre only shows a toast.
 */
internal suspend fun playNextGenres(viewModel: GenresMoreDialogViewModel, event: PlayNextGenres) {
    val songs = viewModel.genreUseCase.getSongsInGenre(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.playNextSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
