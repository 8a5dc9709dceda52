package com.pelnotra.music.app.ui.activity.main.songs

import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCaseHiddenSongs
import com.pelnotra.music.app.model.use_case.MusicUseCaseSongs
import com.pelnotra.music.app.service.music.MusicController
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import pageevent.PageSongsEvent
import songevent.SongsAdded
import songevent.SongsReplaced
import songevent.SongsUpdated
import songevent.SortChangedEvent
import songevent.LoadSongsEvent
import songevent.PlaySongEvent
import songevent.HiddenCountEvent
import app.event.EventBus
import bus.SongsHiddenEvent
import bus.SongsUpdatedEvent
import format.StringFormat
import analytics.Analytics

class PageSongsViewModel(
    private val songsUseCase: MusicUseCaseSongs,
    private val musicController: MusicController,
    private val hiddenSongsUseCase: MusicUseCaseHiddenSongs,
    musicUseCase: MusicUseCase
) : ViewModel() {
    /**
     * The extra buffer lets emit return without suspending while up to seven events wait for a
     * slow collector.
     */
    val uiEvents = MutableSharedFlow<Any>(extraBufferCapacity = 7)


    /**
     * The sort starts from the stored preferences, so a new view model keeps the last chosen sort.
     */
    var sortType: SortType = AppPreferences.sortTypeSongs
    var sortOrder: SortType = AppPreferences.sortOrderSongs

    val songCount = MutableLiveData(0)
    val hiddenSongCount = MutableLiveData(0)

    val isLoading = MutableLiveData(true)

    var isFirstLoad = true

    init {
        viewModelScope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is SongsHiddenEvent -> viewModelScope.launch {
                        val size = event.songs.size
                        // Hidden songs leave the visible list, so the count drops by their number.
                        // A missing value counts as zero.
                        songCount.postValue((songCount.value ?: 0) - size)
                        uiEvents.emit(SongsReplaced(event.songs))
                        // The hidden total is read again from the use case instead of being added
                        // to locally.
                        updateNumberHiddenSong()
                    }
                    is SongsUpdatedEvent -> viewModelScope.launch {
                        uiEvents.emit(SongsUpdated(event.data))
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onCleared() {}

    fun loadSong(sortBy: SortType, sort: SortType) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this coroutine runs on the IO dispatcher.
            isLoading.postValue(true)

            val songs = songsUseCase.getSongs(sortBy, sort)
            // Songs are emitted before the counts and the loading flag are posted.
            uiEvents.emit(SongsAdded(songs))

            songCount.postValue(songs.size)
            hiddenSongCount.postValue(hiddenSongsUseCase.getNumberHiddenSongs())

            isLoading.postValue(false)

            // The scan-complete flag, the stored song count and the analytics event are written
            // only on the first load of this view model, not on later reloads or sort changes.
            if (isFirstLoad) {
                isFirstLoad = false

                AppPreferences.isSongsScanComplete = true
                AppPreferences.songCountRange = songs.size

                Log.d("TAG", "loadSong: "+AppPreferences.isSongsScanComplete+" , "+AppPreferences.songCountRange+"")

                Analytics.logEvent(
                    "track_scan_complete",
                    d_2.s(
                        Pair(
                            "track_count_range",
                            StringFormat.formatCountRange(songs.size)
                        )
                    )
                )
            }
        }
    }

    private fun updateNumberHiddenSong() {
        viewModelScope.launch {
            val numberHiddenSongs = hiddenSongsUseCase.getNumberHiddenSongs()
            hiddenSongCount.postValue(numberHiddenSongs)
        }
    }

    fun handleEvent(event: PageSongsEvent) {
        when (event) {
            is LoadSongsEvent -> loadSong(sortType, sortOrder)
            is SortChangedEvent -> {
                // The new sort is stored before reloading, so it persists beyond this view model.
                AppPreferences.sortTypeSongs = event.sortType
                sortType = event.sortType

                AppPreferences.sortOrderSongs = event.sortOrder
                sortOrder = event.sortOrder

                loadSong(sortType, sortOrder)
            }

            // The queue holds the other songs; the selected one is passed on its own
            is PlaySongEvent -> musicController.playSongListFrom(
                event.song,
                event.list.filter { it.id != event.song.id },
                PlaybackTriggerSource.SONGS_LIST
            )
            is HiddenCountEvent -> updateNumberHiddenSong()
        }

    }
}
