package com.pelnotra.music.app.ui.activity.main.for_you

import app.collect.StateCollector
import app.data.SongData
import app.songs.FolderSongItem
import app.songs.RecommendSongDataModel
import app.ui.adapter2.MultiTypeItemAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.PageForYouBinding
import foryou.ForYouPlaylistsState
import foryou.ForYouRecentState
import foryou.ForYouSongsState
import kotlinx.coroutines.launch

/** The For-You tab: the most played three, the recently played section, the recommended songs. */
class PageForYou : Hilt_PageForYou<PageForYouBinding>() {
    val viewModelLazy = viewModels<ForYouViewModel>()

    /** The recommended songs: a tap plays them from the tapped one. */
    val adapter: MultiTypeItemAdapter = MultiTypeItemAdapter({ song: Any? ->
        viewModelLazy.value.playSongs(song as SongData, adapter.items.map { (it as RecommendSongDataModel).songData })
    }, MultiTypeItemAdapter.CELL_TYPE_RECOMMEND)

    /** The recently played songs: a tap plays them from the tapped one. */
    val recentAdapter: MultiTypeItemAdapter = MultiTypeItemAdapter({ song: Any? ->
        viewModelLazy.value.playSongs(song as SongData, recentAdapter.items.map { (it as FolderSongItem).song })
    }, MultiTypeItemAdapter.CELL_TYPE_FOLDER_ITEM)

    override fun getViewBinding(): PageForYouBinding = PageForYouBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lists get their adapters before the collect, so each section's state has a list to
        // land on.
        binding!!.songsRecycler.adapter = adapter
        binding!!.recentRecycler.adapter = recentAdapter
        val binding = binding!!
        // Collected on the view's lifecycle: a view made again gets the replayed sections.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelLazy.value.forYouState.collect(StateCollector(this@PageForYou, 8))
        }
    }
}
