/*
 * Keeps the playlists tab's data. On creation and after each matching bus event it reloads the
 * playlists, the four tile counts, or both, with each load in its own coroutine.
 * PlaylistChangedEvent reloads only the playlists, DataChangedEvent reloads only the counts, and
 * removed or updated songs or a LoadingResult reload both. A sort change writes the two sort keys
 * and then reloads the playlists.
 */
package com.pelnotra.music.app.ui.activity.main.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.DataChangedEvent
import app.event.EventBus
import app.event.PlaylistChangedEvent
import app.extensions.StringFormat
import app.prefs.AppPreferences
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import common.LoadingResult
import events.Event
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import playlist.OnChangePlaylistSort
import playlist.PlaylistEvent
import playlist.UpdatePlaylistData

/**
 * The playlists page: the user's playlists in the stored sort, and the song counts of its
 * favourites, most played, last added and recently played tiles.
 */
class PlaylistViewModel(
    private val historyUseCase: MusicUseCase2,
    private val favoriteUseCase: FavoriteUseCase,
    private val songUseCase: MusicUseCase,
    private val playlistUseCase: PlaylistUseCase
) : ViewModel() {

    /** The last event is replayed to a page that starts collecting later. */
    val playlistEvents = MutableSharedFlow<PlaylistEvent>(replay = 1)
    /**
     * Each count reads 0 until the first loadCounts coroutine sets it.
     */
    val favoriteCount = MutableLiveData(0)
    val mostPlayedCount = MutableLiveData(0)
    val lastAddedCount = MutableLiveData(0)
    val recentCount = MutableLiveData(0)

    init {
        loadPlaylists()
        loadCounts()
        viewModelScope.launch {
            // Events that match no branch are ignored. The collection is cancelled with
            // viewModelScope when the ViewModel is cleared.
            EventBus.events.collect { event ->
                when (event) {
                    PlaylistChangedEvent -> loadPlaylists()
                    DataChangedEvent -> loadCounts()
                    is SongsRemoved, is SongUpdated, is LoadingResult -> {
                        loadPlaylists()
                        loadCounts()
                    }
                }
            }
        }
    }

    /**
     * Each call launches a separate query, so two close calls may emit in either order, and the
     * replay keeps whichever lands last.
     */
    private fun loadPlaylists() {
        viewModelScope.launch {
            playlistEvents.emit(UpdatePlaylistData(playlistUseCase.getAllPlaylistData()))
        }
    }

    private fun loadCounts() {
        // The four queries run one after another in a single coroutine, so the counts update in
        // this order rather than together.
        viewModelScope.launch {
            favoriteCount.value = favoriteUseCase.getNumberFavoriteSongs()
            mostPlayedCount.value = historyUseCase.getNumberMostPlayedSongs()
            lastAddedCount.value = songUseCase.getNumberLastAddedSongs()
            recentCount.value = historyUseCase.getNumberRecentPlayedSongs()
        }
    }

    fun onEvent(event: Event) {
        // Only OnChangePlaylistSort is handled; any other Event does nothing.
        when (event) {
            is OnChangePlaylistSort -> {
                // The use case reads the sort from these keys.
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortBy, "playlist_sort_by_key")
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortOrder, "playlist_sort_order_key")
                loadPlaylists()
            }
        }
    }
}
