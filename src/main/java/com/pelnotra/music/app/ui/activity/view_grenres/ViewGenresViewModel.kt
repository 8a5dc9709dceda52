/*
 * Loads a genre's songs for the genre screen and forwards playback requests. onEvent is the entry
 * point: GenresInitData and ExitAdAction both call initData, which stores the name and emits
 * OnGetSongList on uiEvents, while PlaySongList goes to musicController tagged with the GENRES
 * source. From init, song removal, song update and loading results on the global EventBus become
 * ExitAdAction, so the list reloads for the last stored name.
 */
package com.pelnotra.music.app.ui.activity.view_grenres

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventBus
import common.LoadingResult
import events.SongUpdated
import events.SongsRemoved
import genre.ExitAdAction
import app.genre.listener.GenresInitData
import genre.GenresUIEvents
import app.genre.listener.OnGetSongList
import app.genre.listener.PlaySongList
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import event.BaseEvent

@HiltViewModel
class ViewGenresViewModel @Inject constructor(
    private val genreUseCase: MusicUseCase,
    val musicController: MusicController
): ViewModel() {

    /**
     * Holds the genre last requested; ExitAdAction reloads with this value.
     */
    val genreName = MutableLiveData("")

    /**
     * Created with no replay, so only a collector active at emit time receives a list.
     */
    val uiEvents = MutableSharedFlow<GenresUIEvents>()

    init {
        listenGlobalEvent()
    }

    private fun listenGlobalEvent() {
        viewModelScope.launch {
            // Collection lives in viewModelScope, so it keeps reloading on library changes until the
            // view model is cleared.
            EventBus.events.collect { event->
                when(event) {
                    is SongsRemoved, is SongUpdated, is LoadingResult -> onEvent(ExitAdAction)
                }
            }
        }
    }


    fun initData(name: String){
        viewModelScope.launch {
            // The name is set before the suspending fetch, so observers see the title before the
            // songs arrive.
            genreName.value = name
            genreName.value = name
            val songList = genreUseCase.getAllSongsInGenres(name)

            uiEvents.emit(OnGetSongList(songList))
        }
    }

    fun onEvent(event: BaseEvent) {
        // Events other than these three fall through the when and are ignored.
        when(event) {
            is ExitAdAction -> initData(genreName.value ?: "")
            is GenresInitData -> initData(event.genresName)
            is PlaySongList -> musicController.playSongListFrom(
                targetSong = event.targetSong,
                songList = event.otherSongList,
                triggerSource = PlaybackTriggerSource.GENRES
            )
        }
    }
}
