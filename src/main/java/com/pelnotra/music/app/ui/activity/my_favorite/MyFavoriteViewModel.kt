/*
 * Keeps favorites, a flow that replays its last event, filled by loadSongs at start and again
 * whenever the event bus posts DataChangedEvent or a LoadingResult. Other bus events go to
 * StateCollector kind 18. submit either plays the list from a chosen song or saves the dragged
 * order through the use case.
 */
package com.pelnotra.music.app.ui.activity.my_favorite

import kotlinx.coroutines.flow.filter
import app.collect.StateCollector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.favorite.FavoriteEvent
import app.action.favorite.OnGetSongs
import app.action.favorite.OnTagChanged
import app.action.favorite.PlaySongList
import app.action.favorite.RemoveSong
import app.action.favorite.SaveSongList
import app.event.DataChangedEvent
import app.event.EventBus
import app.event.PlayEvent
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.service.music.MusicController
import events.SongsRemoved
import events.SongUpdated
import common.LoadingResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The favourites screen: the favourite songs in their saved order; play and reorder them. */
class MyFavoriteViewModel(
    private val favoriteUseCase: FavoriteUseCase,
    private val musicController: MusicController
) : ViewModel() {

    /** The last event is replayed to a screen that starts collecting later. */
    val favorites = MutableSharedFlow<FavoriteEvent>(replay = 1)

    init {
        loadSongs()
        // Both collectors live in viewModelScope, so they run until the view model is cleared.
        viewModelScope.launch {
            // Favourites are written through the database, which posts DataChangedEvent.
            EventBus.events.filter { it == DataChangedEvent || it is LoadingResult }.collect { loadSongs() }
        }
        viewModelScope.launch {
            EventBus.events.collect(StateCollector(this@MyFavoriteViewModel, 18))
        }
    }

    /**
     * Each call launches its own load. When loads overlap they emit in the order they finish, so
     * the last one to finish fills the replay slot.
     */
    private fun loadSongs() {
        viewModelScope.launch {
            favorites.emit(OnGetSongs(favoriteUseCase.getAllFavoriteSong()))
        }
    }

    /**
     * An event of any other PlayEvent type does nothing here.
     */
    fun submit(event: PlayEvent) {
        when (event) {
            is PlaySongList -> musicController.playSongListFrom(
                event.targetSong, event.otherSongList, PlaybackTriggerSource.SONGS_LIST
            )
            is SaveSongList -> viewModelScope.launch {
                // The save runs in viewModelScope, so clearing the view model cancels a save still
                // in progress.
                favoriteUseCase.saveSongListNewOrder(event.songList)
            }
        }
    }
}
