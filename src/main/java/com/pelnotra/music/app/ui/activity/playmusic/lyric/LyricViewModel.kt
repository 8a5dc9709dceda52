package com.pelnotra.music.app.ui.activity.playmusic.lyric

import lyric.LyricState
import app.collect.StateCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SongData
import app.event.EventBus
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import lyric.LyricLoaded

/** The lyric page's ViewModel, also named PageLyricViewModel. */
typealias PageLyricViewModel = LyricViewModel

/**
 * The lyrics page: the playing song's lyric, read again when the song changes or a lyric is
 * saved, and the playing progress that the page's timer sets.
 */
class LyricViewModel(
    val musicController: MusicController,
    val musicUseCase: MusicUseCase2,
    val songUseCase: MusicUseCase
) : ViewModel() {

    /** The playing progress, a 0..1 fraction of the song. */
    val progressFlow = MutableStateFlow(0f)

    /** Sets [progressFlow] from the player while it plays (SleepCountdownTimer kind 0). */
    private val progressTimer = SleepCountdownTimer(0, this, true).also { it.start() }

    /** The playing song's lyric, empty when it has none. */
    val lyricState = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // The lyric is read again for each new song. A song change is never missed while the
            // view model lives.
            musicController.songChanges.collect { loadLyric(it) }
        }
        viewModelScope.launch {
            EventBus.events.filterIsInstance<LyricState>().collect(StateCollector(this@LyricViewModel, 22))
        }
    }

    override fun onCleared() {
        // Stops the progress timer started at construction, so it no longer sets progress for a
        // cleared view model.
        progressTimer.cancel()
    }

    /** A lyric was saved: the playing song's lyric is read again. */
    fun onLyricLoaded() {
        // With no playing song, the lyric is left as it is.
        musicController.getCurrentSong()?.let { loadLyric(it) }
    }

    private fun loadLyric(song: SongData) {
        // The lyric is read off the main thread. A StateFlow value may be set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            lyricState.value = musicUseCase.getLyric(song)
        }
    }
}
