/*
 * Loads pages of video files off the main thread and publishes each page through a shared flow. It
 * also deletes recent-history entries and saves a played video into history with the current time.
 */
package com.pelnotra.music.app.fragments.video.tabs.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.fragments.video.VideoItem
import database.RecentVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import loader.VideoFileLoader
import repository.RoomRepository

class VideoTabViewModel(private val roomRepository: RoomRepository) : ViewModel() {

    /**
     * It has no replay and no buffer, so emit suspends until every subscriber has received the
     * page, and a page emitted with no collector is lost.
     */
    val videoFlow = MutableSharedFlow<List<VideoItem>>()

    fun deleteRecentFiles(videoItem: VideoItem) {
        viewModelScope.launch(Dispatchers.IO) {
            roomRepository.deleteRecentFile(videoItem.filePath)
        }
    }

    /**
     * like, pageSize and offset go straight to loadVideos. A caller pages by raising offset and
     * collects each page from videoFlow.
     */
    fun getAllVideoFiles(
        context: Context,
        videoSortOrder: VideoSortOrder,
        like: String,
        pageSize: Int,
        offset: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed load is logged and published as an empty list
            val videoFiles = try {
                VideoFileLoader.loadVideos(context, videoSortOrder, like, pageSize, offset)
            } catch (e: Throwable) {
                e.printStackTrace()
                listOf()
            }
            videoFlow.emit(videoFiles)
        }
    }

    fun saveHistoryVideo(videoItem: VideoItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // lastPlayed is taken when this coroutine runs, not when saveHistoryVideo was called.
            val video = RecentVideo(
                filePath = videoItem.filePath,
                id = videoItem.id,
                title = videoItem.title,
                quality = videoItem.quality,
                fileSize = videoItem.fileSize,
                duration = videoItem.duration,
                folderName = videoItem.folder.name,
                folderPath = videoItem.folder.path,
                lastPlayed = System.currentTimeMillis()
            )
            roomRepository.insertRecentVideo(video)
        }
    }


}
