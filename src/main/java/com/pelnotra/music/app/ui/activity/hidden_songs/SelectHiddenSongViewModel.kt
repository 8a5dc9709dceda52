/*
 * Backs the screen for choosing hidden songs to unhide. It loads the hidden list into eventFlow,
 * keeps the number of selected songs in countLiveData and unhides a chosen list. Unhiding zeroes
 * the count, updates each song through the use case and posts a LoadingResult on the EventBus. It
 * then hands the completion cause to SelectHiddenSongErrorHandler. Global SongsRemoved events
 * trigger a reload, and SongUpdated events are passed on as TagChangedEvent.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import app.event.EventBus
import common.LoadingResult
import app.events.InitData
import app.events.OnUnHideSongComplete
import app.events.TagChangedEvent
import app.events.SetNumberSongSelected
import app.events.UnhideSong
import app.events.UpdateNumberSongSelected
import app.events.UpdateSongListEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import events.SongUpdated
import events.SongsRemoved
import updaters.Widget03Updater

class SelectHiddenSongViewModel(private val hiddenSongUseCase: MusicUseCase2): ViewModel() {
    init {
        viewModelScope.launch {
            // Newly hidden songs join the list; a song with new tags is shown with them.
            EventBus.events.collect { event ->
                when (event) {
                    is SongsRemoved -> onEvent(InitData.instance)
                    is SongUpdated -> eventFlow.emit(TagChangedEvent(event.song))
                }
            }
        }
    }

    val eventFlow = MutableSharedFlow<Any>()

    val countLiveData = MutableLiveData(0)

    fun onEvent(event: Widget03Updater) {
        when(event) {
            is InitData -> {
                viewModelScope.launch {
                    val list = hiddenSongUseCase.getAllHiddenSongs()
                    eventFlow.emit(UpdateSongListEvent(list))
                    // Every reload zeroes the count, so selections made before it are no longer
                    // counted.
                    countLiveData.value = 0
                }
            }

            is UpdateNumberSongSelected -> {
                // numberDif can be negative: with 3 selected and a difference of -1, the count
                // becomes 2. A null count stays null.
                countLiveData.value = countLiveData.value?.plus(event.numberDif)
            }

            is UnhideSong -> {
                viewModelScope.launch {
                    countLiveData.value = 0
                    event.songList.forEach {
                        // Songs are updated one by one. If one throws, the rest are skipped and
                        // the completion handler gets that exception as its cause.
                        hiddenSongUseCase.updateSongLastPlayed(it)
                    }
                    // Posted only after every song in the list was updated.
                    EventBus.post(LoadingResult(event.songList))
                }.invokeOnCompletion { SelectHiddenSongErrorHandler(this@SelectHiddenSongViewModel, event).invoke(it) }
            }

            is SetNumberSongSelected -> {
                countLiveData.value = event.numberSongSelected
            }
        }
    }

    /** What [SelectHiddenSongErrorHandler] runs once an UnhideSong is done: the screen drops the unhidden songs. */
    fun unhideComplete(event: Widget03Updater): suspend CoroutineScope.() -> Unit =
        { eventFlow.emit(OnUnHideSongComplete((event as UnhideSong).songList)) }
}
