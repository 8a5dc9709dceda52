package com.pelnotra.music.app.ui.activity.main.main

import app.collect.StateCollector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SongData
import app.event.EventBus
import app.main.actions.ShuffleAllAction
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import events.SongUpdated
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val musicController: MusicController,
    private val songUseCase: MusicUseCase
) : ViewModel() {

    /** The song the mini player shows; null while nothing is queued. */
    val currentSong = MutableLiveData<SongData?>(null)

    /** The older home's lists: the library's songs, and the songs offered when it has none (no source: empty). */
    val songs = MutableLiveData<List<SongData>>()
    val emptySongs = MutableLiveData<List<SongData>>(emptyList())

    fun reload(type: com.pelnotra.music.app.fragments.ReloadType) {
        // The type is not read; every reload fetches all songs.
        viewModelScope.launch { songs.value = songUseCase.getSongs() }
    }

    init {
        viewModelScope.launch {
            // Every song change reaches the mini player, null included.
            musicController.songChanges.collect { song ->
                currentSong.value = song
            }
        }
        viewModelScope.launch {
            // Only new tags of the song now playing replace it.
            EventBus.events.collect(StateCollector(this@MainViewModel, 12))
        }
    }

    fun handleAction(action: ShuffleAllAction) {
        viewModelScope.launch {
            // The song now playing leads the new queue; the rest of the library follows in a
            // random order.
            val others = songUseCase.getSongs().filter { it.id != action.song.id }.shuffled()
            musicController.playSongList(listOf(action.song) + others, PlaybackTriggerSource.SONGS_LIST)
        }
    }
}
