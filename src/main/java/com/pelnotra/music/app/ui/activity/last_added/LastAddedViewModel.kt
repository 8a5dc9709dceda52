/*
 * Loads the last-added songs through MusicUseCase, emits them on uiEvents as OnGetSongs, and
 * starts playback through MusicController. A reload runs on BottomSheetAction and on each EventBus
 * event except SongsRemoved and SongUpdated, which a StateCollector handles instead.
 */
package com.pelnotra.music.app.ui.activity.last_added

import app.collect.SongEvent
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.flow.filter
import app.collect.StateCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import collect.BottomSheetAction
import app.collect.OnGetSongs
import app.collect.PlaySongList
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.base.WebPageLauncher

@HiltViewModel
class LastAddedViewModel @Inject constructor(
    private val musicUseCase: MusicUseCase,
    private val musicController: MusicController
) : ViewModel() {

    init {
        listenGlobalEvent()
    }

    /**
     * No replay is set, so anything emitted before a collector subscribes is dropped.
     */
    val uiEvents = MutableSharedFlow<SongEvent>()

    private fun listenGlobalEvent() {
        viewModelScope.launch {
            // Any other bus event causes a full reload of the list.
            EventBus.events.filter { it !is SongsRemoved && it !is SongUpdated }.collect {
                performInitSongs()
            }
        }
        viewModelScope.launch {
            // Removed songs leave the list and new tags replace rows in place.
            EventBus.events.collect(StateCollector(this@LastAddedViewModel, 1))
        }
    }

    /**
     * Other WebPageLauncher types match neither branch and do nothing.
     */
    fun handleEvent(event: WebPageLauncher) {
        when (event) {
            is BottomSheetAction -> {
                performInitSongs()
            }

            is PlaySongList -> {
                // Playback starts at targetSong within songList and is tagged as coming from the
                // last-added screen.
                musicController.playSongListFrom(
                    event.targetSong,
                    event.songList,
                    PlaybackTriggerSource.LAST_ADDED
                )
            }
        }
    }

    private fun performInitSongs() {
        viewModelScope.launch {
            // The emit waits until this query returns.
            val songs = musicUseCase.getLastAddedSongs()
            uiEvents.emit(OnGetSongs(songs))
        }
    }
}
