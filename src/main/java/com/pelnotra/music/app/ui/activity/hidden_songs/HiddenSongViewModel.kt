package com.pelnotra.music.app.ui.activity.hidden_songs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import app.event.EventBus
import common.LoadingResult
import app.events.InitContextData
import app.events.PlayHiddenSongAction
import app.events.SeekSong
import app.events.SortChangeAction
import app.events.StopHiddenSong
import app.events.UnhideSongAction
import app.events.UpdateSongListEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import player.PlayerApi
import viewfinder.ViewFinder

class HiddenSongViewModel(
        private val musicUseCase: MusicUseCase2,
        private val musicController: MusicController,
): ViewModel() {
    val eventFlow = MutableSharedFlow<Any>()

    /**
     * Cancelled in onCleared together with the player release.
     */
    private val timer = HiddenSongTimer(this)

    init {
        viewModelScope.launch {
            listenGlobalEvent()
        }
    }

    private suspend fun listenGlobalEvent() {
        // Relays every global event into this screen's flow, for as long as viewModelScope lives.
        EventBus.events.collect {
            eventFlow.emit(it)
        }
    }

    override fun onCleared() {
        playerScreen?.release()
        playerScreen = null
        timer.cancel()
    }

    var playerScreen: PlayerApi? = null

    fun onEvent(event: ViewFinder) {
        when(event) {
            is InitContextData -> {
                viewModelScope.launch {
                    eventFlow.emit(UpdateSongListEvent(musicUseCase.getAllHiddenSongs()))
                }
            }

            is UnhideSongAction -> {
                // The player's selected folder path holds the playing song's id; with no player
                // this is empty, so it never matches an id and nothing is closed.
                val idShowing = playerScreen?.getSelectedFolder()?.path ?: ""
                if(idShowing == event.songData.id.toString()) {
                    playerScreen?.close()
                }

                viewModelScope.launch {
                    musicUseCase.updateSongLastPlayed(event.songData)
                    EventBus.post(LoadingResult(listOf(event.songData)))
                }
            }

            is PlayHiddenSongAction -> {
                // Pauses the main player first so the two players never sound together.
                musicController.pause()
                playerScreen?.also {
                    // Replace the player's queue with the selected song and start playback
                    val mediaItems = ImmutableList.of(com.bumptech.glide.c_2.S(event.songData, null, null, 3))
                    it.verifyApplicationThread()
                    val mediaSources = it.createMediaSources(mediaItems)
                    it.verifyApplicationThread()
                    // Index -1 with true replaces the whole queue and resets the position.
                    it.setMediaSourcesInternal(-1, mediaSources, true)
                    it.setPlayWhenReady(true)
                    it.prepare()
                }
            }

            is StopHiddenSong -> {
                playerScreen?.close()
            }

            is SeekSong -> {
                playerScreen?.also {
                    // newProgress is a fraction of the duration: 0.25 of a 200000 duration seeks
                    // to 50000.
                    it.seekTo(5, (it.duration() * event.newProgress).toLong())
                }
            }

            is SortChangeAction -> {
                // Reloads the full hidden list so the screen can show it in the new order.
                viewModelScope.launch {
                    eventFlow.emit(UpdateSongListEvent(musicUseCase.getAllHiddenSongs()))
                }
            }
        }
    }
}
