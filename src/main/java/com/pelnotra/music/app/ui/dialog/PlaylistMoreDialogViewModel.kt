/*
 * Runs each playlist action from the more-options dialog as a coroutine on viewModelScope. It
 * attaches a PlaylistCompletion indexed 0 to 6 in branch order, so follow-up work runs once the
 * action ends. Each private action passes this view model and the event to an onEventN suspend
 * function. That function can reach playlistUseCase, musicController and events through the public
 * properties.
 */
package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddPlaylistToQueue
import app.action.DeletePlaylist
import app.action.PlayNextPlaylist
import app.action.PlayPlaylist
import app.action.PlayShufflePlaylist
import app.action.PlaylistAddSongsAction
import app.action.SharePlaylistSongs
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import playlist.PlaylistAction

/**
 * Built on PlaylistUseCase rather than the MusicUseCase that the album, artist, folder and genre
 * view models take.
 */
class PlaylistMoreDialogViewModel(
    val playlistUseCase: PlaylistUseCase,
    val musicController: MusicController,
) : ViewModel() {
    /**
     * No replay and no buffer: emit waits for every current collector, and values emitted while
     * none are collecting are dropped.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * PlaylistAddSongsAction (5) and DeletePlaylist (6) are separate actions, so each needs its own
     * completion index.
     */
    fun onEvent(event: PlaylistAction) {
        // Returns immediately. When viewModelScope is cancelled on clear, running actions stop,
        // and their completion handlers still fire with the cancellation cause.
        when (event) {
            is SharePlaylistSongs -> viewModelScope.launch { sharePlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 0))
            is PlayPlaylist -> viewModelScope.launch { playPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 1))
            is PlayShufflePlaylist -> {
                // Logged before the launch, so a shuffle is counted whatever happens to its
                // coroutine.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { playShufflePlaylistAction(event) }
                    .invokeOnCompletion(PlaylistCompletion(this, 2))
            }
            is PlayNextPlaylist -> viewModelScope.launch { playNextPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 3))
            is AddPlaylistToQueue -> viewModelScope.launch { addPlaylistToQueueAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 4))
            is PlaylistAddSongsAction -> viewModelScope.launch { addToPlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 5))
            is DeletePlaylist -> viewModelScope.launch { deletePlaylistAction(event) }
                .invokeOnCompletion(PlaylistCompletion(this, 6))
        }
    }

    // The actions' bodies are the onEventN.kt files; PlaylistCompletion runs the even-numbered ones.
    private suspend fun sharePlaylistAction(event: SharePlaylistSongs) = onEvent1(this, event)
    private suspend fun playPlaylistAction(event: PlayPlaylist) = onEvent3(this, event)
    private suspend fun playShufflePlaylistAction(event: PlayShufflePlaylist) = onEvent5(this, event)
    private suspend fun playNextPlaylistAction(event: PlayNextPlaylist) = onEvent7(this, event)
    private suspend fun addPlaylistToQueueAction(event: AddPlaylistToQueue) = onEvent9(this, event)
    private suspend fun addToPlaylistAction(event: PlaylistAddSongsAction) = onEvent11(this, event)
    private suspend fun deletePlaylistAction(event: DeletePlaylist) = onEvent13(this, event)
}
