/*
 * Loads an album's songs by name from musicUseCase.source and publishes the name, song count and
 * song list as LiveData for the screen. SongUpdated events from the global EventBus are relayed to
 * the screen as PlaybackUpdateState on uiEvents. Play-all, shuffle and play-from requests go to
 * musicController, tagged with the ALBUM trigger source. Play-all and shuffle fetch the songs
 * again using albumNameState, so an AlbumNameEvent must come first. Without it, they query with
 * the empty string.
 */
package com.pelnotra.music.app.ui.activity.view_album

import album.AlbumItemsState
import album.AlbumNameEvent
import album.AlbumUiState
import album.PlayAllEvent
import album.ShuffleAllEvent
import album.PlaybackUpdateState
import album.SongPlayEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import event.AlbumUiEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.data.SongData
import app.event.EventBus
import events.SongUpdated

@HiltViewModel
class ViewAlbumViewModel @Inject constructor(
    private val musicUseCase: MusicUseCase,
    private val musicController: MusicController
) : ViewModel() {

    // Album name
    val albumNameState = MutableLiveData("")

    // Album total size
    val albumSizeState = MutableLiveData(0)

    // Album songs
    val albumSongsState = MutableLiveData<List<SongData>>()


    /**
     * Created with no replay and no buffer. An emit with no collector is dropped, and an emit with
     * a collector suspends until that collector takes the value.
     */
    val uiEvents: MutableSharedFlow<AlbumUiState> = MutableSharedFlow()


    init {
        viewModelScope.launch {
            // Forward playback updates to the screen
            EventBus.events.collect { event ->
                if (event is SongUpdated) {
                    // Each emit runs in its own coroutine, so a slow screen collector does not
                    // hold up the EventBus collection loop.
                    viewModelScope.launch {
                        uiEvents.emit(PlaybackUpdateState(event.song))
                    }
                }
            }
        }
    }


    /**
     * Get albums data based on album name
     * @param albumId
     */
    private fun getAlbumData(albumId: String) {
        // Get Album data
        viewModelScope.launch {
            // The name is set before the songs are fetched, so the title appears before the list
            // and count arrive.
            albumNameState.value = albumId
            // Get songs in album
            val albumSongs = musicUseCase.source.getAlbumSongs(albumId)
            albumSizeState.value = albumSongs.size
            // The LiveData gets a new list instance, separate from the one sent with
            // AlbumItemsState below.
            val copiedData = albumSongs.toMutableList()
            albumSongsState.value = copiedData

            // The activity shown here ignores this event and fills its list from albumSongsState.
            uiEvents.emit(AlbumItemsState(albumSongs))
        }
    }

    /**
     * Handle Album events.
     * @param event
     */
    fun onEvent(event: AlbumUiEvent) {

        when (event) {
            is AlbumNameEvent -> {
                // Get album data
                val albumName = event.albumName
                getAlbumData(albumName)
            }

            // Play all songs in album
            is PlayAllEvent -> {
                // The fetch and playback happen inside a coroutine, so onEvent returns at once.
                viewModelScope.launch {
                    // Get songs in album
                    val albumSongs = musicUseCase.source.getAlbumSongs(albumNameState.value ?: "")
                    musicController.playSongList(albumSongs, PlaybackTriggerSource.ALBUM)
                }
            }

            is ShuffleAllEvent -> viewModelScope.launch {
                musicController.shufflePlaySongList(musicUseCase.source.getAlbumSongs(albumNameState.value ?: ""), PlaybackTriggerSource.ALBUM)
            }

            is SongPlayEvent -> {
                // Unlike the other branches, this one calls the controller directly on the
                // caller's thread with the list the event supplies, without fetching from the
                // source.
                musicController.playSongListFrom(
                    event.song,
                    event.songs,
                    PlaybackTriggerSource.ALBUM
                )
            }

        }
    }

}
