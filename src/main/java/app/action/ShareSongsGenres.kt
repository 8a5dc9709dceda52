/*
 * Shares every song in the event's genres through the context's shareSongs and then emits
 * GenresDismissAction. With no songs it shows a nothing-to-share toast and does not emit the
 * dismiss action.
 */
package app.action

import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.showToast
import com.pelnotra.music.app.utils.shareSongs
import app.action.GenresDismissAction
import app.action.ShareSongs

internal suspend fun shareSongsGenres(viewModel: GenresMoreDialogViewModel, event: ShareSongs) {
    val songs = viewModel.genreUseCase.getAllSongsInGenres(event.genres)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(R.string.msg_no_tracks_to_share))
    } else {
        event.context.shareSongs(songs)
        viewModel.events.emit(GenresDismissAction)
    }

}
