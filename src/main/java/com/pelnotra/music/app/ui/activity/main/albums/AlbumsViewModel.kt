package com.pelnotra.music.app.ui.activity.main.albums

import app.collect.StateCollector
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.albums.events.AlbumLayoutOption
import app.albums.events.ChangeSortEvent
import app.albums.events.UpdateAlbumData
import app.event.EventBus
import app.extensions.StringFormat
import app.prefs.AppPreferences
import com.facebook.appevents.c_2
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.use_case.MusicUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The albums page: the albums in the stored sort, their count, the grid/list layout. */
class AlbumsViewModel(private val albumUseCase: MusicUseCase) : ViewModel() {

    /** The last list is replayed to a page that starts collecting later. */
    val albumsState = MutableSharedFlow<UpdateAlbumData>(replay = 1)
    val albumCount = MutableLiveData<Int>()
    val layoutType = MutableLiveData(AppPreferences.albumLayoutType)
    val isLoading = MutableLiveData(true)

    init {
        updateView()
        viewModelScope.launch {
            // Any change to the library (songs removed, tags changed, songs back) reloads the page.
            EventBus.libraryChanges.collect(StateCollector(this@AlbumsViewModel, 3))
        }
    }

    /**
     * Each call starts its own load; isLoading is true from its start until the list and the count
     * are out.
     */
    fun updateView() {
        viewModelScope.launch {
            isLoading.value = true
            val albums = albumUseCase.getAllAlbums()
            // The list goes out before the count is set, so a page never shows a count newer than
            // its list.
            albumsState.emit(UpdateAlbumData(albums))
            albumCount.value = albums.size
            isLoading.value = false
        }
    }

    /**
     * Only ChangeSortEvent is acted on; any other c_2 leaves the page as it is.
     */
    fun onEvent(event: c_2) {
        when (event) {
            is ChangeSortEvent -> {
                // The use case reads the sort from these keys.
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortBy, "album_sort_by_key")
                // Both keys are written before updateView, so the reload already reads the new
                // sort.
                StringFormat.putSortType(AppPreferences.preferences.edit(), event.sortOrder, "album_sort_order_key")
                updateView()
            }
        }
    }

    fun toggleLayout(option: AlbumLayoutOption) {
        when (option) {
            AlbumLayoutOption.TOGGLE -> {
                // Any value but Grid, null included, turns to Grid. The choice is stored by enum
                // name.
                val next = if (layoutType.value == AlbumLayoutType.Grid) AlbumLayoutType.List else AlbumLayoutType.Grid
                AppPreferences.preferences.edit { putString("album_layout_type", next.name) }
                layoutType.value = next
            }
        }
    }
}
