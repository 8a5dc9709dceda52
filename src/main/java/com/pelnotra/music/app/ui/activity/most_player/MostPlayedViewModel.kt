package com.pelnotra.music.app.ui.activity.most_player

import kotlinx.coroutines.flow.filter
import app.collect.StateCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.DataChangedEvent
import app.event.EventBus
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import events.SongsRemoved
import events.SongUpdated
import common.LoadingResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import mostplayed.MostPlayedSongEvent
import mostplayed.MostPlayerAdded
import mostplayed.MostPlayerEvent
import mostplayed.MostPlayerRemoved
import mostplayed.MostPlayerReplaced

/** The most-played screen: the songs played most, kept current as plays and the library change. */
class MostPlayedViewModel(
    private val historyUseCase: MusicUseCase2,
    private val musicController: MusicController
) : ViewModel() {

    /** The last event is replayed to a screen that starts collecting later. */
    val mostPlayed = MutableSharedFlow<MostPlayerEvent>(replay = 1)

    /**
     * One collector reloads on DataChangedEvent or LoadingResult. The other hands every bus event
     * to StateCollector kind 15.
     */
    init {
        loadSongs()
        viewModelScope.launch {
            // Plays are counted in the history, so a history write reloads the list.
            EventBus.events.filter { it == DataChangedEvent || it is LoadingResult }.collect { loadSongs() }
        }
        viewModelScope.launch {
            EventBus.events.collect(StateCollector(this@MostPlayedViewModel, 15))
        }
    }

    private fun loadSongs() {
        viewModelScope.launch {
            // Each load replaces the whole list, and replay keeps only the newest.
            mostPlayed.emit(MostPlayerReplaced(historyUseCase.getMostPlayedSong()))
        }
    }

    fun onEvent(event: MostPlayedSongEvent) {
        // Plays the given list, starting from the tapped song.
        musicController.playSongListFrom(event.song, event.songs, PlaybackTriggerSource.SONGS_LIST)
    }
}
