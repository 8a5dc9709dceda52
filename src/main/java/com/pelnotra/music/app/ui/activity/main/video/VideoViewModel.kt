package com.pelnotra.music.app.ui.activity.main.video

import K9.PlaySongsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.AppPreferences
import app.videos2.VideoEvent
import app.videos2.VideoSortChangedEvent
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.fragments.video.tabs.video.VideoSortOrder
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.service.music.MusicController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import video.VideoScanner

@HiltViewModel
class VideoViewModel @Inject constructor(
    private val videoScanner: VideoScanner,
    private val musicController: MusicController
) : ViewModel() {

    /** The videos page's list, in the stored video sort. */
    val videos = MutableLiveData<List<VideoItem>>()

    /** Set on each sort change (after the older tabs' "video_sort_order" is stored): the videos tab lists again. */
    val sortChanged = MutableLiveData<VideoSortOrder>()

    init {
        // The first list uses the stored sort.
        reload()
    }

    /** Lists the videos again in the stored sort (one was deleted). */
    fun reload() = loadVideos(AppPreferences.videoSortBy, AppPreferences.videoSortOrder)

    fun onEvent(event: VideoEvent) {
        when (event) {
            is VideoSortChangedEvent -> {
                // Loads with the event's sort, not the stored one.
                loadVideos(event.sortBy, event.sortOrder)
                // Only sortBy picks the order. For example Name gives NAME, Duration gives
                // DURATION, and any other value gives TIME_ADDED.
                val order = when (event.sortBy) {
                    SortType.Name -> VideoSortOrder.NAME
                    SortType.Duration -> VideoSortOrder.DURATION
                    else -> VideoSortOrder.TIME_ADDED
                }
                AppPreferences.preferences.edit().putString("video_sort_order", order.name).apply()
                // Set after the order is stored, so a videos tab rebuilt now reads the new key.
                sortChanged.value = order
            }

            // Play as audio: the chosen video first, then the rest of the page's list.
            is PlaySongsEvent -> musicController.playSongList(listOf(event.song) + event.others)
        }
    }

    /**
     * Each call launches its own load; when loads overlap, the one finishing last sets the list.
     */
    private fun loadVideos(sortBy: SortType, sortOrder: SortType) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData value can be set directly.
            videos.value = videoScanner.getVideos(sortBy, sortOrder)
        }
    }
}
