/*
 * Runs each artist action from the more-options dialog as a coroutine on viewModelScope and
 * attaches an ArtistCompletion with a fixed index to its Job. Follow-up work therefore runs
 * whenever the action ends. Each private action calls a suspend function from inside this class
 * with only the event as argument, so that function has this view model in scope. From there it
 * can use artistUseCase, musicController, hiddenSongUseCase and events.
 */
package com.pelnotra.music.app.ui.dialog

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AddToPlaylistArtists
import app.action.AddToQueueArtists
import app.action.ArtistDelete
import app.action.ArtistOther
import app.action.ArtistPlay
import app.action.ArtistPlayNext
import app.action.ArtistShare
import app.action.ArtistShuffle
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import common.DaggerHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ArtistsMoreDialogViewModel(
    val artistUseCase: MusicUseCase,
    val musicController: MusicController,
    val hiddenSongUseCase: MusicUseCase2
) : ViewModel() {
    /**
     * No replay and no buffer, so emit waits for current collectors, and values sent while none
     * are collecting are lost.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * Share and add-to-queue complete with indices 3 and 4 here, the reverse of the album dialog.
     * Indices are therefore per view model, and each must stay with its branch. The handler runs
     * however the job ends, including cancellation when the view model is cleared. An event
     * matching no branch does nothing.
     */
    fun onEvent(event: DaggerHelper) {
        when (event) {
            is ArtistPlay -> viewModelScope.launch { artistPlayAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 0))

            is ArtistPlayNext -> viewModelScope.launch { artistPlayNextAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 1))

            is ArtistShuffle-> {
                // Counted at dispatch time, before the action runs and whatever its outcome.
                Analytics.logEvent("shuffle")
                viewModelScope.launch { artistShuffleAction(event) }
                    .invokeOnCompletion(ArtistCompletion(this, 2))
            }

            is ArtistShare -> viewModelScope.launch { artistShareAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 3))

            is AddToQueueArtists -> viewModelScope.launch { artistAddToQueueAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 4))

            is AddToPlaylistArtists -> viewModelScope.launch { artistAddToPlaylistAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 5))

            is ArtistDelete -> viewModelScope.launch { artistDeleteAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 6))

            is ArtistOther -> viewModelScope.launch { artistOtherAction(event) }
                .invokeOnCompletion(ArtistCompletion(this, 7))

        }
    }

    // The actions' bodies are the extension functions in ui/dialog/*Artist*.kt.
    private suspend fun artistPlayAction(event: ArtistPlay) = playArtistSongs(event)
    private suspend fun artistPlayNextAction(event: ArtistPlayNext) = playNextArtistSongs(event)
    private suspend fun artistShuffleAction(event: ArtistShuffle) = shuffleArtistSongs(event)
    private suspend fun artistShareAction(event: ArtistShare) = openArtistSongs(event)
    private suspend fun artistAddToQueueAction(event: AddToQueueArtists) = addArtistsToQueue(event)
    private suspend fun artistAddToPlaylistAction(event: AddToPlaylistArtists) = addArtistsToPlaylist(event)
    private suspend fun artistDeleteAction(event: ArtistDelete) = deleteArtistSongs(event)
    private suspend fun artistOtherAction(event: ArtistOther) = hideArtistSongs(event)
}
