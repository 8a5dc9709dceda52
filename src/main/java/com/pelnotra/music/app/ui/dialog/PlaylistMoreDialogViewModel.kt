package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddPlaylistToQueue
import app.action.DeleteFromPlaylist
import app.action.DeletePlaylist
import app.action.PlayNextPlaylist
import app.action.PlayPlaylist
import app.action.PlayShufflePlaylist
import app.action.SharePlaylistSongs
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import playlist.PlaylistAction

/**
 * Backs the playlist "more" menu, using PlaylistUseCase; the PlaylistCompletion indices run 0 to
 * 6.
 */
class PlaylistMoreDialogViewModel(
    private val playlistUseCase: PlaylistUseCase,
    private val musicController: MusicController,
) : ViewModel() {
    /**
     * Shared flow with no replay, so emits suspend until collectors take them and late subscribers
     * miss earlier events.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * DeleteFromPlaylist (5) and DeletePlaylist (6) are separate actions, so each needs its own
     * completion index.
     */
    fun onEvent(event: PlaylistAction) {
        when (event) {
            is SharePlaylistSongs -> viewModelScope.launch { sharePlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 0))
            is PlayPlaylist -> viewModelScope.launch { playPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 1))
            is PlayShufflePlaylist -> {
                // Logged before the launch, so the event is recorded even if the shuffle fails.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { playShufflePlaylistAction(event) }
                    .invokeOnCompletion(PlaylistCompletion(this, 2))
            }
            is PlayNextPlaylist -> viewModelScope.launch { playNextPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 3))
            is AddPlaylistToQueue -> viewModelScope.launch { addPlaylistToQueueAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 4))
            is DeleteFromPlaylist -> viewModelScope.launch { deleteFromPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 5))
            is DeletePlaylist -> viewModelScope.launch { deletePlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 6))
        }
    }

}
