/*
 * Bridges the shared MusicController to the player screen. Two sources feed `events` with
 * MusicStateChanged: a Player.Listener on the controller's media3 player, and a collector of
 * `songChanges`, which also updates `playingSong`. The listener is added in `init` and removed in
 * `onCleared`, so the player keeps no reference to the ViewModel once it is cleared. Hiding a song
 * writes it through `hiddenSongUseCase` and only then posts SongsRemoved on EventBus.
 */
package com.pelnotra.music.app.ui.activity.playmusic

import app.collect.StateCollector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import app.data.SongData
import app.event.EventBus
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import playmusic.MusicStateChanged
import playmusic.PlayMusicEvent
import Q9.HideSongEvent

/**
 * The player screen: the playing song (kept up to date when its tags change), a MusicStateChanged
 * to the screen on each change of song or play state, and hiding a song from its menu.
 */
class PlayMusicViewModel(
    val musicController: MusicController,
    val playlistUseCase: PlaylistUseCase,
    val hiddenSongUseCase: MusicUseCase2
) : ViewModel() {

    /**
     * Starts from the song playing when the ViewModel is built, so it has a value before
     * `songChanges` first emits; it is null when nothing plays.
     */
    val playingSong = MutableLiveData<SongData?>(musicController.getCurrentSong())

    /**
     * With no replay and no buffer, `emit` waits until every current collector has taken the
     * event, and an event sent while nobody collects is dropped.
     */
    val events = MutableSharedFlow<PlayMusicEvent>()

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The new isPlaying value is not sent; only the MusicStateChanged signal is. `emit`
            // suspends, so it runs in a coroutine launched from the listener.
            viewModelScope.launch { events.emit(MusicStateChanged) }
        }
    }

    init {
        musicController.playback.player.addListener(playerListener)
        viewModelScope.launch {
            musicController.songChanges.collect {
                // Setting `value` is allowed only on the main thread, so this relies on the
                // collector running on `viewModelScope`'s main dispatcher.
                playingSong.value = it
                events.emit(MusicStateChanged)
            }
        }
        viewModelScope.launch {
            EventBus.events.collect(StateCollector(this@PlayMusicViewModel, 20))
        }
    }

    fun onEvent(event: HideSongEvent) {
        viewModelScope.launch {
            hiddenSongUseCase.insertHistorySongs(listOf(event.song))
            // Posted after `insertHistorySongs` returns, so listeners hear of the removal only
            // after the write; if the insert throws, nothing is posted.
            EventBus.post(SongsRemoved(listOf(event.song), false))
        }
    }

    override fun onCleared() {
        musicController.playback.player.removeListener(playerListener)
    }
}
