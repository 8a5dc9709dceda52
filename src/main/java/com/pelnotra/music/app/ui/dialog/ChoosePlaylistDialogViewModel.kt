package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddToPlaylistAction
import app.action.OnClickToPlaylist
import app.action.PlaylistAction
import app.data.SongData
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Backs the add-to-playlist sheet: adds the songs to the playlist the user picks. */
class ChoosePlaylistDialogViewModel(
    val playlistUseCase: PlaylistUseCase,
) : ViewModel() {
    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<Any>()

    fun onEvent(event: PlaylistAction) {
        // Only OnClickToPlaylist is handled; other actions do nothing.
        when (event) {
            is OnClickToPlaylist -> viewModelScope.launch {
                // Songs already in the playlist are skipped by the use case.
                playlistUseCase.addSongsToPlaylist(event.playlistId, event.songList.filterIsInstance<SongData>())
                // This is emitted only after the add has finished.
                events.emit(AddToPlaylistAction)
            }
        }
    }
}
