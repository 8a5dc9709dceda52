/*
 * Loads the recently played songs for the recent screen and starts playback from a chosen song.
 * Load requests fetch the history in a coroutine and emit RecentLoaded on a shared flow that the
 * activity collects. Global bus events are also routed through a dispatcher for this view model.
 */
package com.pelnotra.music.app.ui.activity.recent

import V9.RecentEvent
import app.player.ui.FlowDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import app.event.EventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import recentevent.LoadRecentSongs
import recentevent.PlayRecentSong
import recentevent.RecentLoaded
import uievent.UiEvent

class RecentPlayerViewModel(
    private val historyUseCase: MusicUseCase2,
    private val musicController: MusicController
) : ViewModel() {

    /**
     * Has no replay: a RecentLoaded emitted before the activity subscribes is lost.
     */
    val events = MutableSharedFlow<RecentEvent>()

    init {
        listenGlobalEvent()
    }

    private fun listenGlobalEvent() {
        viewModelScope.launch {
            // Library changes go through the shared dispatcher: removed songs leave, changed tags show.
            EventBus.events.collect(FlowDispatcher(this@RecentPlayerViewModel, 3))
        }
    }

    fun onEvent(event: UiEvent) {
        when (event) {
            is LoadRecentSongs -> {
                performInitSongs()
            }

            is PlayRecentSong -> {
                // Plays the whole given list starting at the tapped song, tagged as started from
                // the recently played screen.
                musicController.playSongListFrom(
                    event.song,
                    event.songs,
                    PlaybackTriggerSource.RECENTLY_PLAYED
                )
            }
        }
    }

    private fun performInitSongs() {
        // Each request starts its own fetch, and each one emits a separate RecentLoaded.
        viewModelScope.launch {
            val items = historyUseCase.getRecentlySongs()
            events.emit(RecentLoaded(items))
        }
    }
}
