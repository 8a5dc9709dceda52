/*
 * Turns pages of loaded videos into folder entries for the folder tab. getAllVideoFiles loads on
 * the IO dispatcher and publishes each page to folderSource, and folders groups each published
 * page by its Folder.
 */
package com.pelnotra.music.app.fragments.video.tabs.folder

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.fragments.video.tabs.video.VideoSortOrder

import folderlist.FolderItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

import loader.VideoFileLoader

class FolderTabViewModel : ViewModel() {
    val folderSource = MutableStateFlow<List<VideoItem>?>(null)
    val selectedFolders = MutableStateFlow(emptySet<Folder>())
    private val repeatedLoads = MutableStateFlow(0)
    val folders =
        folderSource.combine(repeatedLoads) { source, _ -> source }.mapLatest {
            if (it == null) {
                null
            } else if (it.isEmpty()) {
                emptyList()
            } else {
                // groupBy keeps folders in the order their first video appears: videos a and b
                // from folder F, then c from G, yield F then G.
                it.groupBy { video -> video.folder }.map { (folder, videos) ->
                    FolderItem(folder.id, folder.name, videos)
                }
            }
        }

    fun getAllVideoFiles(context: Context, sortType: VideoSortOrder, query: String, limit: Int, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val videos =
                kotlin.runCatching {
                    VideoFileLoader.loadVideos(context, sortType, query, limit, page)
                }.also {
                    it.exceptionOrNull()?.printStackTrace()
                }.getOrNull() ?: emptyList()

            if (folderSource.value == videos) repeatedLoads.value++ else folderSource.value = videos
        }
    }
}
