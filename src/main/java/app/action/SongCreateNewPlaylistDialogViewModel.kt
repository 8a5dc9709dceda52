package app.action

import androidx.lifecycle.ViewModel
import app.data.SongData
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Backs the new-playlist dialog: creates the playlist with the given songs
 * (`ui.dialog.createPlaylistRequest`), then tells the dialog to close (`ui.dialog.ResultCallback` 7).
 */
class SongCreateNewPlaylistDialogViewModel(
    val playlistUseCase: PlaylistUseCase
) : ViewModel() {
    /**
     * Typed Any, so what is emitted is not checked. With no replay, an event sent while nothing
     * collects is dropped.
     */
    val events = MutableSharedFlow<Any>()
}

/** FactoryProvider slot 39 builds the new-playlist dialog's ViewModel under this name. */
typealias SettingsViewModelFactory = SongCreateNewPlaylistDialogViewModel

/** Asks for a playlist named [name] holding [songs]. */
data class CreatePlaylistRequest(val name: String, val songs: List<SongData>)

/** The playlist was created: the new-playlist dialog closes. */
data object SongCreateAction
