/*
 * Keeps the songs page's state: the song list, the total and hidden song counts, a loading flag,
 * and one-shot UI events emitted through `uiEvents`. The `init` block subscribes to the app-wide
 * `EventBus`. Removals there lower the count and re-query the hidden count. Library song updates
 * are passed on to the view, and a `LoadingResult` triggers a reload. View actions arrive through
 * `handleEvent`, which reloads, changes the sort or starts playback. The sort fields are kept in
 * step with `AppPreferences`, so a new instance starts with the last chosen sort.
 */
package com.pelnotra.music.app.ui.activity.main.songs

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.service.music.MusicController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.events.ViewEvent
import app.songs2.OnRemoveSongs
import app.songs2.SongsReplaced
import app.songs2.SongUpdated
import app.songs2.SortChangedEvent
import songevent.LoadSongsEvent
import app.songs2.PlaySongEvent
import songevent.HiddenCountEvent
import app.event.EventBus
import events.SongsRemoved
import events.SongUpdated as LibrarySongUpdated
import common.LoadingResult
import app.extensions.StringFormat
import analytics.Analytics

class PageSongsViewModel(
    private val songUseCase: MusicUseCase,
    private val musicController: MusicController,
    private val hiddenSongUseCase: MusicUseCase2,
    playlistUseCase: PlaylistUseCase
) : ViewModel() {
    /**
     * Without replay, an emit made while nothing collects is lost; while collectors are slow, up
     * to 7 events buffer before `emit` suspends.
     */
    val uiEvents = MutableSharedFlow<Any>(extraBufferCapacity = 7)


    /**
     * Read from preferences once, at construction; after that, only `SortChangedEvent` changes it,
     * and it writes the preference too.
     */
    var sortType: SortType = AppPreferences.sortTypeSongs
    var sortOrder: SortType = AppPreferences.sortOrderSongs

    val songCount = MutableLiveData(0)
    val hiddenSongCount = MutableLiveData(0)

    val isLoading = MutableLiveData(true)

    /**
     * Scan completion and analytics are recorded only on the first load of each instance.
     */
    var isFirstLoad = true

    init {
        viewModelScope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is SongsRemoved -> viewModelScope.launch {
                        val size = event.songs.size
                        // Subtracts the removed songs from the current count, e.g. 120 songs with
                        // 3 removed posts 117.
                        songCount.postValue((songCount.value ?: 0) - size)
                        uiEvents.emit(OnRemoveSongs(event.songs.toMutableList()))
                        // Re-queried because removed songs may have been hidden ones.
                        updateNumberHiddenSong()
                    }
                    is LibrarySongUpdated -> viewModelScope.launch {
                        uiEvents.emit(SongUpdated(event.song))
                    }
                    is LoadingResult -> loadSong(sortType, sortOrder)
                    else -> Unit
                }
            }
        }
    }

    override fun onCleared() {}

    fun loadSong(sortBy: SortType, sort: SortType) {
        // This runs on the IO dispatcher, so every LiveData write here uses `postValue`, which is
        // allowed off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)

            val songs = songUseCase.getSongs(sortBy, sort)
            // A mutable copy goes to the view, which replaces its whole list with it.
            uiEvents.emit(SongsReplaced(songs.toMutableList()))

            songCount.postValue(songs.size)
            hiddenSongCount.postValue(hiddenSongUseCase.getNumberHidedSong())

            isLoading.postValue(false)

            if (isFirstLoad) {
                isFirstLoad = false

                AppPreferences.setSongsScanComplete(true)
                // Stores the raw size; only the analytics value below goes through
                // `formatCountRange`.
                AppPreferences.setSongCountRange(songs.size)

                Log.d("TAG", "loadSong: "+AppPreferences.isSongsScanComplete()+" , "+AppPreferences.songCountRange()+"")

                Analytics.logEvent(
                    "track_scan_complete",
                    mapOf(
                        "track_count_range" to StringFormat.formatCountRange(songs.size)
                    )
                )
            }
        }
    }

    /**
     * The count is fetched asynchronously and posted when it arrives.
     */
    private fun updateNumberHiddenSong() {
        viewModelScope.launch {
            val numberHiddenSongs = hiddenSongUseCase.getNumberHidedSong()
            hiddenSongCount.postValue(numberHiddenSongs)
        }
    }

    fun handleEvent(event: ViewEvent) {
        when (event) {
            is LoadSongsEvent -> loadSong(sortType, sortOrder)
            is SortChangedEvent -> {
                // Both the preference and the field change before the reload, so the reload and
                // later instances use the new sort.
                AppPreferences.sortTypeSongs = event.sortBy
                sortType = event.sortBy

                AppPreferences.sortOrderSongs = event.sortOrder
                sortOrder = event.sortOrder

                loadSong(sortType, sortOrder)
            }

            // The queue is the whole shown list, played from the selected song
            is PlaySongEvent -> musicController.playSongListFrom(
                event.targetSong,
                event.songList,
                PlaybackTriggerSource.SONGS_LIST
            )
            is HiddenCountEvent -> updateNumberHiddenSong()
        }

    }
}
