/*
 * Turns the repository's recent-video records into VideoItem values for display, and removes
 * history entries by file path on the IO dispatcher.
 */
package com.pelnotra.music.app.fragments.video.tabs.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import repository.RoomRepository

class HistoryTabViewModel(private val roomRepository: RoomRepository) : ViewModel() {

    /**
     * mapLatest drops an unfinished mapping when recentVideos emits again, and each collector of
     * this flow starts its own collection of recentVideos.
     */
    val videoFiles = roomRepository.recentVideos.mapLatest { list ->
        list.map {
            VideoItem(
                filePath = it.filePath,
                id = it.id,
                title = it.title,
                quality = it.quality,
                fileSize = it.fileSize,
                duration = it.duration,
                folder = Folder(it.folderName, it.folderPath),
            )
        }
    }

    fun deleteRecentFiles(videoItem : VideoItem){
        viewModelScope.launch(Dispatchers.IO) {
            roomRepository.deleteRecentFile(videoItem.filePath)
        }
    }

}
