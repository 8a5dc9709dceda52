/*
 * Holds the play-queue screen's state in LiveData and a shared flow, all driven by queue events.
 * Events from EventBus reach onEvent: queue events are handled by their type, and every bus event,
 * queue events included, also triggers a RefreshQueue. A refresh waits half a second, reloads
 * title, size, position and playing state from the MusicController, and then emits the song list
 * through queueFlow. The other event types call the controller directly or patch the size or
 * position locally.
 */
package com.pelnotra.music.app.ui.activity.playmusic.queue

import analytics.Analytics
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.service.music.MusicController
import app.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import queueevents.MoveSong
import queueevents.PlayNext
import queueevents.PlaySong
import queueevents.QueueReplaced
import queueevents.RefreshQueue
import queueevents.RemoveSong
import queueevents.Shuffle
import uievents.QueueEvent

class PageQueueViewModel(
    val musicController: MusicController,
) : ViewModel() {

    /**
     * With no replay or buffer, an emit made while nothing collects is dropped, and an emit with
     * collectors suspends until they take it.
     */
    val queueFlow = MutableSharedFlow<QueueReplaced>()

    val queueSize = MutableLiveData<Int>()
    val queuePosition = MutableLiveData<Int>()

    // Combined "position/size" text, refreshed whenever either source changes
    val queueInfo = MediatorLiveData<String>().apply {
        // Both sources write the same text, so position 3 and size 10 give "3/10"; an unset value
        // shows as 0.
        addSource(queueSize) { value = "${queuePosition.value ?: 0}/${queueSize.value ?: 0}" }
        addSource(queuePosition) { value = "${queuePosition.value ?: 0}/${queueSize.value ?: 0}" }
    }

    val musicTitle = MutableLiveData("")
    val isPlaying = MutableLiveData(false)
    val isLoading = MutableLiveData(false)

    init {
        viewModelScope.launch {
            EventBus.events.filterIsInstance<QueueEvent>().collect {
                onEvent(it)
            }
        }
        viewModelScope.launch {
            // This collector has no filter, so a QueueEvent reaches onEvent directly and also
            // starts a refresh.
            EventBus.events.collect {
                onEvent(RefreshQueue)
            }
        }
    }

    fun onEvent(event: QueueEvent) {
        when (event) {
            is RefreshQueue -> {
                isLoading.value = true
                viewModelScope.launch(Dispatchers.IO) {
                    delay(500)
                    // LiveData values are set on the main dispatcher after the delay on IO.
                    viewModelScope.launch(Dispatchers.Main) {
                        val currentSong = musicController.getCurrentSong()
                        val currentMusicTitle = currentSong?.data ?: ""
                        val songs = musicController.getQueueSongs()
                        musicTitle.value = currentMusicTitle
                        queueSize.value = songs.size
                        // Adding 1 turns the controller's index into a one-based position, so
                        // index 0 shows as 1.
                        queuePosition.value = musicController.playback.currentIndex() + 1
                        isPlaying.value = musicController.playback.isPlaying()
                        isLoading.value = false
                        queueFlow.emit(QueueReplaced(songs))
                    }
                }
            }
            is MoveSong -> {
                viewModelScope.launch {
                    musicController.playback.moveQueueItem(event.from, event.to)
                }.invokeOnCompletion {
                    viewModelScope.launch {
                        queuePosition.value = musicController.playback.currentIndex() + 1
                    }
                }
            }
            is PlaySong -> musicController.seekToSong(event.song)
            is RemoveSong -> {
                viewModelScope.launch {
                    // Only the displayed count changes here; a null size counts as 0.
                    queueSize.value = (queueSize.value ?: 0) - 1
                }
            }
            is PlayNext -> {
                // musicTitle holds the current song's data, so the current song is never queued as
                // next.
                if (musicTitle.value == event.song.data) return
                viewModelScope.launch {
                    musicController.playNextSongList(listOf(event.song))
                }
            }
            is Shuffle -> {
                Analytics.logEvent("shuffle")
                musicController.toggleShuffleMode()
            }
        }
    }
}
