package app.action

import app.action.GenresDismissAction
import app.action.ShareSongs
import com.pelnotra.music.app.utils.ActivityNavigator

/**
 * Shares the genre's songs, then dismisses the dialog; an empty genre shows a toast and leaves the
 * dialog open.
 */
internal suspend fun shareSongsGenres(viewModel: GenresMoreDialogViewModel, event: ShareSongs) {
    val songs = viewModel.genreUseCase.getSongsInGenre(event.genres)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    } else {
        ActivityNavigator.shareSongs(event.context, songs)
        viewModel.events.emit(GenresDismissAction)
    }

}
