/*
 * Applies each page of folders from the view model to the fragment's adapter, then ends the
 * loading state. A folder already on screen gains only the videos it lacks, and new folders are
 * added after the current data. Afterwards the scroll listener's loading flag, the refresh spinner
 * and the empty view are reset. It reads the fragment's lateinit adapter, listener and binding, so
 * it must be collected only after onViewCreated has set them.
 */
package com.pelnotra.music.app.fragments.video.tabs.folder

import android.view.View

import folderlist.FolderItem

import kotlinx.coroutines.flow.FlowCollector

class FolderListCollector(
    private val fragment: FolderTabFragment,
) : FlowCollector<List<FolderItem>?> {
    override suspend fun emit(value: List<FolderItem>?) {
        // A null value, which is the flow's initial state, leaves the screen untouched, including
        // the loading flag.
        if (value != null) {
            if (value.isNotEmpty()) {
                val adapter = fragment.folderAdapter
                with(adapter) {
                    // Insert position for new folders: the end of the data already shown.
                    val index = dataCount()
                    // A folder already shown takes the videos of this page that it does not hold yet
                    value.forEach { folderItem ->
                        val shown = items.indexOfFirst { it.id == folderItem.id }
                        if (shown < 0) return@forEach
                        val held = items[shown].videos
                        val added = folderItem.videos.filter { video -> held.none { it.id == video.id } }
                        if (added.isNotEmpty()) {
                            items[shown] = items[shown].copy(videos = held + added)
                            notifyItemChanged(shown)
                        }
                    }
                    // Only append folders the adapter does not already show
                    val filtered =
                        value.filter { folderItem ->
                            items.none { it.id == folderItem.id }
                        }
                    items.addAll(index, filtered)
                    notifyItemsInserted(index, filtered.size)
                }
            }
            with(fragment.mScrollListener) {
                isLoading = false
            }
            with(fragment.binding) {
                swipeRefreshLayout.setRefreshing(false)
                val binding = fragment.binding
                if (fragment.folderAdapter.dataCount() > 0) {
                    binding.emptyView.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }
}
