package com.pelnotra.music.app.ui.activity.hidden_songs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController
import app.events.InitContextData
import app.events.PlayHiddenSongAction
import app.events.SeekSong
import app.events.SortChangeAction
import app.events.StopHiddenSong
import app.events.UnhideSongAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import player.PlayerApi
import uievents.ViewFinder

class HiddenSongViewModel(
        val hiddenSongUseCase: MusicUseCase2,
        private val musicController: MusicController,
): ViewModel() {
    val eventFlow = MutableSharedFlow<Any>()

    /**
     * Cancelled in onCleared together with the player release.
     */
    val timer = HiddenSongTimer(this)

    init {
        viewModelScope.launch {
            listenGlobalEvent()
        }
    }

    private suspend fun listenGlobalEvent() {
        // Follows the global events for as long as viewModelScope lives (the body is in
        // HiddenSongViewModelListenGlobalEvent.kt).
        runListenGlobalEvent()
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
                    runOnEventInit(event)
                }
            }

            is UnhideSongAction -> {
                // The player's current media id holds the playing song's id; with no player
                // this is empty, so it never matches an id and nothing is stopped.
                val idShowing = playerScreen?.currentMediaItem?.mediaId ?: ""
                if(idShowing == event.songData.id.toString()) {
                    playerScreen?.stop()
                }

                viewModelScope.launch {
                    runOnEventUnhide(event)
                }
            }

            is PlayHiddenSongAction -> {
                // Pauses the main player first so the two players never sound together.
                musicController.pause()
                playerScreen?.also {
                    // Replace the player's queue with the selected song and start playback
                    val mediaItems = ImmutableList.of(com.bumptech.glide.c_2.R(event.songData))
                    // true replaces the whole queue and resets the position.
                    it.setMediaItems(mediaItems, true)
                    it.setPlayWhenReady(true)
                    it.prepare()
                }
            }

            is StopHiddenSong -> {
                playerScreen?.stop()
            }

            is SeekSong -> {
                playerScreen?.also {
                    // newProgress is a fraction of the duration: 0.25 of a 200000 duration seeks
                    // to 50000.
                    it.seekTo((it.duration * event.newProgress).toLong())
                }
            }

            is SortChangeAction -> {
                // Reloads the full hidden list so the screen can show it in the new order.
                viewModelScope.launch {
                    runOnEventLoad()
                }
            }
        }
    }

    /** Each tick of the timer reports the preview's progress (HiddenSongViewModelOnUpdatePlayerTime.kt). */
    fun onUpdatePlayerTime() {
        viewModelScope.launch {
            runOnUpdatePlayerTime()
        }
    }
}
