/*
 * Runs each album action picked in the more-options dialog as a coroutine on viewModelScope.
 * onEvent matches the event's subtype, launches the matching private action, and gives the
 * resulting Job an AlbumCompletion tagged with a fixed index, so follow-up work runs once the
 * action ends. Each private action wraps this view model and the event in an
 * AlbumMoreDialogViewModelOnEvent object and runs it. That object can then reach the use cases,
 * the controller and events through the public properties.
 */
package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddAlbumToPlaylist
import app.action.AlbumAddToQueue
import app.action.AlbumDelete
import app.action.AlbumOther
import app.action.AlbumPlay
import app.action.AlbumPlayNext
import app.action.AlbumShare
import app.action.AlbumShuffle
import com.facebook.appevents.e_2
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AlbumMoreDialogViewModel(
    val albumUseCase: MusicUseCase,
    val musicController: MusicController,
    val hiddenSongUseCase: MusicUseCase2
) : ViewModel() {
    /**
     * Created with no replay and no buffer. An emit suspends until every current collector has
     * taken the value, and a value emitted while nobody collects is dropped.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Returns at once. The action runs later on viewModelScope and is cancelled when the view
     * model is cleared. The completion handler fires on normal end, failure or cancellation alike.
     * The index passed with this view model is what differs per branch, e.g. AlbumShare always
     * pairs with 4, so reordering branches must keep each index with its event. An event that
     * matches no branch does nothing.
     */
    fun onEvent(event: e_2) {
        when (event) {
            is AlbumPlay -> viewModelScope.launch { albumPlayAction(event) }
                .invokeOnCompletion(AlbumCompletion(this,0 ))
            is AlbumPlayNext -> viewModelScope.launch { albumPlayNextAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 1))
            is AlbumShuffle -> {
                // Logged before the launch, so a shuffle is counted even if its coroutine later
                // fails or is cancelled.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { albumShuffleAction(event) }
                    .invokeOnCompletion(AlbumCompletion(this, 2))
            }
            is AlbumAddToQueue -> viewModelScope.launch { albumAddToQueueAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 3))
            is AlbumShare -> viewModelScope.launch { albumShareAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 4))
            is AddAlbumToPlaylist -> viewModelScope.launch { albumAddToPlaylistAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 5))
            is AlbumDelete -> viewModelScope.launch { albumDeleteAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 6))
            is AlbumOther -> viewModelScope.launch { albumOtherAction(event) }
                .invokeOnCompletion(AlbumCompletion(this, 7))

        }
    }

    // The actions' bodies are the odd-numbered AlbumMoreDialogViewModelOnEvent classes.
    private suspend fun albumPlayAction(event: AlbumPlay) = AlbumMoreDialogViewModelOnEvent3(this, event).run()
    private suspend fun albumPlayNextAction(event: AlbumPlayNext) = AlbumMoreDialogViewModelOnEvent7(this, event).run()
    private suspend fun albumShuffleAction(event: AlbumShuffle) = AlbumMoreDialogViewModelOnEvent5(this, event).run()
    private suspend fun albumAddToQueueAction(event: AlbumAddToQueue) = AlbumMoreDialogViewModelOnEvent9(this, event).run()
    private suspend fun albumShareAction(event: AlbumShare) = AlbumMoreDialogViewModelOnEvent1(this, event).run()
    private suspend fun albumAddToPlaylistAction(event: AddAlbumToPlaylist) = AlbumMoreDialogViewModelOnEvent11(this, event).run()
    private suspend fun albumDeleteAction(event: AlbumDelete) = AlbumMoreDialogViewModelOnEvent13(this, event).run()
    private suspend fun albumOtherAction(event: AlbumOther) = AlbumMoreDialogViewModelOnEvent15(this, event).run()
}
