package com.pelnotra.music.app.ui.activity.view_artist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SongData
import app.event.EventBus
import artistview.ArtistSongEvent
import ba.ArtistEvent
import ba.ArtistSongRemoved
import ba.ArtistSongsLoaded
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicController
import events.SongsRemoved
import events.SongUpdated
import common.LoadingResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The artist screen: the artist's albums and songs; play from them. */
class ViewArtistsViewModel(
    private val musicController: MusicController,
    private val artistUseCase: MusicUseCase
) : ViewModel() {

    /**
     * These start as "" and an empty list, so `isShown` and reloads have a value before the first
     * load.
     */
    val artistName = MutableLiveData("")
    val artistSongs = MutableLiveData<List<SongData>>(emptyList())

    /** The last event is replayed to a screen that starts collecting later. */
    val artistEvents = MutableSharedFlow<ArtistEvent>(replay = 1)

    init {
        viewModelScope.launch {
            // This collects for the ViewModel's whole life. A library reload or an update to a
            // listed song reloads the artist; removals are sent one song at a time instead of
            // reloading.
            EventBus.events.collect { event ->
                when (event) {
                    is LoadingResult -> initData(artistName.value ?: "")
                    // Only changes to this artist's songs reach the screen.
                    is SongsRemoved -> event.songs.filter { isShown(it) }.forEach { artistEvents.emit(ArtistSongRemoved(it)) }
                    is SongUpdated -> if (isShown(event.song)) initData(artistName.value ?: "")
                }
            }
        }
    }

    /**
     * Songs are matched by id, so an updated copy of a listed song still counts.
     */
    private fun isShown(song: SongData) = artistSongs.value.orEmpty().any { it.id == song.id }

    /** Loads the albums and songs of the artist named name. */
    fun initData(name: String) {
        viewModelScope.launch {
            // The name is set first, so a reload triggered during this load already uses the new
            // name.
            artistName.value = name
            // viewModelScope runs on the main thread, so `value` can be set directly.
            artistSongs.value = artistUseCase.source.getSongsByArtist(name)
            artistEvents.emit(ArtistSongsLoaded(artistUseCase.getAllAlbumOfArtist(name)))
        }
    }

    fun onEvent(event: ArtistSongEvent) {
        // The whole list is queued, starting at the tapped song.
        musicController.playSongListFrom(event.song, event.songs, PlaybackTriggerSource.SONGS_LIST)
    }
}
