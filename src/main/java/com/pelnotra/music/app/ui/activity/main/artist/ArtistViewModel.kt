package com.pelnotra.music.app.ui.activity.main.artist

import app.collect.StateCollector
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.albums.events.AlbumLayoutOption
import app.event.EventBus
import app.extensions.StringFormat
import app.prefs.AppPreferences
import artists.ui.ChangeSort
import artists.ui.UpdateArtistsData
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.use_case.MusicUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The artists page: the artists in the stored sort, their count, the grid/list layout. The use case
 * is the artist one; FactoryProvider passes it as albumUseCase.
 */
class ArtistViewModel(private val albumUseCase: MusicUseCase) : ViewModel() {

    /** The last list is replayed to a page that starts collecting later. */
    val artistsState = MutableSharedFlow<UpdateArtistsData>(replay = 1)
    val artistCount = MutableLiveData<Int>()
    val layoutType = MutableLiveData(AppPreferences.artistLayoutType)
    val isLoading = MutableLiveData(true)

    init {
        updateView()
        viewModelScope.launch {
            // Any change to the library (songs removed, tags changed, songs back) reloads the page.
            EventBus.libraryChanges.collect(StateCollector(this@ArtistViewModel, 5))
        }
    }

    /**
     * Each call starts its own load; isLoading is true from its start until the list and the count
     * are out.
     */
    fun updateView() {
        viewModelScope.launch {
            isLoading.value = true
            val artists = albumUseCase.getAllArtist()
            artistsState.emit(UpdateArtistsData(artists))
            artistCount.value = artists.size
            isLoading.value = false
        }
    }

    /** Takes a ChangeSort or AlbumLayoutOption.TOGGLE. */
    fun onEvent(event: Any) {
        // Only ChangeSort and the toggle are acted on; any other event is ignored.
        when (event) {
            is ChangeSort -> {
                // The use case reads the sort from these keys.
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortBy, "artist_sort_by_key")
                // Both keys are written before updateView, so the reload already reads the new
                // sort.
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortOrder, "artist_sort_order_key")
                updateView()
            }
            AlbumLayoutOption.TOGGLE -> {
                // Any value but Grid, null included, turns to Grid.
                val next = if (layoutType.value == AlbumLayoutType.Grid) AlbumLayoutType.List else AlbumLayoutType.Grid
                // Stored under its own key, apart from the albums' key, so each tab keeps its own
                // layout.
                AppPreferences.preferences.edit { putString("artist_layout_type", next.name) }
                layoutType.value = next
            }
        }
    }
}
