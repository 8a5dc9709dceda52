/*
 * Holds one playlist screen's state: its id, its name as LiveData and a shared flow of list events
 * for the activity. Screen events arrive through onEvent and become PlaylistUseCase calls or
 * MusicController playback. A collector on the global EventBus, started at construction, reloads
 * the playlist when playlists change and forwards song tag updates. All work runs in
 * viewModelScope and stops when the view model is cleared.
 */
package com.pelnotra.music.app.ui.activity.view_playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import app.playlist.PlaylistEvent
import com.pelnotra.music.app.model.PlaybackTriggerSource
import app.event.EntryPointHolder
import app.event.EventBus
import app.event.PlaylistChangedEvent
import events.SongUpdated
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.playlist.InitData
import app.playlist.OnDeleteSong
import app.playlist.OnTagChanged
import app.playlist.PlayShuffle
import app.playlist.PlaySongList
import app.playlist.RemoveSongFromPlaylist
import app.playlist.SaveSongList
import app.playlist.SetSongList

@HiltViewModel
class ViewPlaylistViewModel @Inject constructor(
    private val playlistUseCase: PlaylistUseCase,
    private val musicController: MusicController
) : ViewModel(){

    /**
     * Stays empty until the first load stores an id; saves and removals sent before that use the
     * empty id.
     */
    var playlistId = ""
        private set
    var playlistName = MutableLiveData<String>()
    /**
     * With no replay or buffer, emit waits for current collectors, and an event emitted while none
     * collect is lost.
     */
    val uiEvents = MutableSharedFlow<PlaylistEvent>()

    init {
        listenGlobalEvent()
    }

    private fun initPlaylistData(playlistId : String){
        launchInScope {
            val data = playlistUseCase.getPlaylistDataById(playlistId)
            playlistName.value = data.playlistName
            // Stored only after the name is fetched, so events handled in between still act on the
            // previous id.
            this@ViewPlaylistViewModel.playlistId = playlistId
            val listSong = playlistUseCase.getAllSongInPlaylist(playlistId)
            uiEvents.emit(SetSongList(listSong))
        }
    }

    private fun listenGlobalEvent() {
        launchInScope {
            EventBus.events.collect { event ->
                when (event) {
                    // A deleted playlist (its own screen's menu deletes it) is not loaded again.
                    PlaylistChangedEvent -> if (playlistUseCase.getAllPlaylistData().any { it.playlistData.playlistId == playlistId }) {
                        val data = playlistUseCase.getPlaylistDataById(playlistId)
                        playlistName.value = data.playlistName
                        val listSong = playlistUseCase.getAllSongInPlaylist(playlistId)
                        uiEvents.emit(SetSongList(listSong))
                    }
                    is SongUpdated -> {
                        // A separate coroutine keeps the EventBus collector from suspending while
                        // the activity takes the event.
                        launchInScope {
                            uiEvents.emit(OnTagChanged(event.song))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun onEvent(event: EntryPointHolder){
        when (event) {
            is RemoveSongFromPlaylist -> {
                // OnDeleteSong waits for the removal job to finish; the completion handler is not
                // a coroutine, so the emit needs its own launch.
                launchInScope {
                    playlistUseCase.removeSongFromPlaylist(playlistId, listOf(event.songData))
                }.invokeOnCompletion {
                    launchInScope {
                        uiEvents.emit(OnDeleteSong(listOf(event.songData)))
                    }
                }
            }
            is SaveSongList -> {
                launchInScope {
                    playlistUseCase.saveSongListNewOrder(playlistId, event.songList.toMutableList())
                }
            }
            is InitData -> {
                initPlaylistData(event.playlistId)
            }
            is PlaySongList -> {
                musicController.playSongListFrom(event.targetSong, event.otherSongList, PlaybackTriggerSource.SONGS_LIST)
            }
            is PlayShuffle -> {
                // shuffled returns a new randomly ordered list and leaves the event's list
                // untouched.
                musicController.playSongList(event.songList.shuffled())
            }
            else -> {}
        }
    }

    /**
     * Returns the Job so callers such as the removal branch can attach a completion handler.
     */
    private fun launchInScope(function : suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(block = function)
    }
}
