package app.action

import com.pelnotra.music.app.action.AddToPlaylistGenres
import app.action.ShowAddToPlaylistSongs

/**
 * With no songs only a toast appears; otherwise the caller is asked to pick a playlist for them.
 */
internal suspend fun addToPlaylistGenres(viewModel: GenresMoreDialogViewModel, event: AddToPlaylistGenres) {
    val songs = viewModel.genreUseCase.getSongsInGenre(event.genres)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    } else {
        viewModel.events.emit(ShowAddToPlaylistSongs(songs))
    }
}
