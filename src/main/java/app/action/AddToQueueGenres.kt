package app.action

import app.action.AddToQueueGenres

/**
 * Appends the genre's songs to the queue; an empty genre shows a toast and adds nothing.
 */
internal suspend fun addToQueueGenres(viewModel: GenresMoreDialogViewModel, event: AddToQueueGenres) {
    val songs = viewModel.genreUseCase.getSongsInGenre(event.genres)
    if (songs.isNotEmpty()) {
        viewModel.musicController.addSongListToQueue(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    }
}
