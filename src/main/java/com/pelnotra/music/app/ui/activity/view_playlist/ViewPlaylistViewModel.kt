package com.pelnotra.music.app.ui.activity.view_playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.playlist.PlaylistEvent
import app.event.EventBus
import globalevent.PlaylistUpdatedEvent
import globalevent.SongChangedEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.playlist.InitData
import app.playlist.RemoveSongFromPlaylist
import app.playlist.SaveSongList
import viewplaylist.SongChanged
import viewplaylist.SongListLoaded
import viewplaylist.SongsRemoved

/**
 * Holds the open playlist id; remove and save events use whatever id the last InitData set, empty
 * before that.
 */
@HiltViewModel
class ViewPlaylistViewModel @Inject constructor(private val playlistUseCase: PlaylistUseCase) : ViewModel(){

    private var playlistId = ""
    var playlistName = MutableLiveData<String>()
    /**
     * No replay buffer, so events emitted while no collector is active are lost.
     */
    val uiEvents = MutableSharedFlow<Any>()

    init {
        listenGlobalEvent()
    }

    private fun initPlaylistData(playlistId : String){
        launchInScope {
            val data = playlistUseCase.getPlaylistDataById(playlistId)
            playlistName.value = data.playlistName
            // The id is stored only after the playlist lookup returns.
            this@ViewPlaylistViewModel.playlistId = playlistId
            val listSong = playlistUseCase.getAllSongInPlaylist(playlistId)
            uiEvents.emit(SongListLoaded(listSong))
        }
    }

    private fun listenGlobalEvent() {
        launchInScope {
            EventBus.events.collect { event ->
                when (event) {
                    is PlaylistUpdatedEvent -> {
                        // Reloads using the current id, which is still empty if the update arrives
                        // before InitData.
                        val data = playlistUseCase.getPlaylistDataById(playlistId)
                        playlistName.value = data.playlistName
                        val listSong = playlistUseCase.getAllSongInPlaylist(playlistId)
                        uiEvents.emit(SongListLoaded(listSong))
                    }
                    is SongChangedEvent -> {
                        // Emitted from a separate coroutine, so collecting further bus events does
                        // not wait on a slow UI collector.
                        launchInScope {
                            uiEvents.emit(SongChanged(event.data))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun onEvent(event: PlaylistEvent){
        when (event) {
            is RemoveSongFromPlaylist -> {
                launchInScope {
                    playlistUseCase.removeSongFromPlaylist(event.songData.id, playlistId)
                }.invokeOnCompletion {
                    launchInScope {
                        uiEvents.emit(SongsRemoved(listOf(event.songData)))
                    }
                }
            }
            is SaveSongList -> {
                launchInScope {
                    // Writes the list in the order the adapter held it when the event was created.
                    playlistUseCase.saveSongListNewOrder(playlistId, event.songList)
                }
            }
            is InitData -> {
                initPlaylistData(event.playlistId)
            }
            else -> {}
        }
    }

    /**
     * All jobs use viewModelScope, so they are cancelled when the view model is cleared.
     */
    private fun launchInScope(function : suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(block = function)
    }
}
