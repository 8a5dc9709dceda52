package com.pelnotra.music.app.ui.activity.main.artist

import app.collect.StateCollector
import app.songs.ArtistItem
import app.ui.adapter2.QueueAdapter
import artists.ui.PageArtistsCallback
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.albums.events.AlbumLayoutOption
import artists.ui.ChangeSort
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.dialog.DialogSortArtistsSheet
import databinding.PageArtistsBinding
import kotlinx.coroutines.launch

/** The artists tab: the artist count, the sort sheet, grid or list, the empty label. */
class PageArtists : Hilt_PageArtists<PageArtistsBinding>() {
    val viewModelLazy = viewModels<ArtistViewModel>()

    /** The artist cells, grid or list as the preference says: a tap opens the artist, the more button its menu. */
    val adapter = QueueAdapter(PageArtistsCallback(this, 5), PageArtistsCallback(this, 6))

    /** The same ViewModel, under the name the artist handlers read. */
    val artistsViewModel get() = viewModelLazy

    override fun getViewBinding(): PageArtistsBinding = PageArtistsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list gets its adapter before the observers and the collect, so the first state has
        // cells to fill.
        binding!!.artistsList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        // Handler kind 1 opens the sort sheet; 2, 3 and 4 take the count, the layout type and the
        // loading flag.
        binding.sortButton.setOnClickListener { PageArtistsCallback(this, 1).invoke(it) }
        // The toggle and its icon both run kind 0, so a tap on either switches the layout.
        binding.layoutToggle.setOnClickListener { PageArtistsCallback(this, 0).invoke(it) }
        binding.layoutIcon.setOnClickListener { PageArtistsCallback(this, 0).invoke(it) }
        viewModel.artistCount.observe(viewLifecycleOwner) { PageArtistsCallback(this, 2).invoke(it) }
        viewModel.layoutType.observe(viewLifecycleOwner) { PageArtistsCallback(this, 3).invoke(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { PageArtistsCallback(this, 4).invoke(it) }
        // Collected on the view's lifecycle: a view made again gets the replayed list, and
        // collecting stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.artistsState.collect(StateCollector(this@PageArtists, 4))
        }
    }

    fun showGridLayout() {
        // The grid has two columns.
        binding?.artistsList?.layoutManager = GridLayoutManager(requireContext(), 2)
        relayout(AlbumLayoutType.Grid)
    }

    fun showListLayout() {
        binding?.artistsList?.layoutManager = LinearLayoutManager(requireContext())
        relayout(AlbumLayoutType.List)
    }

    /** The cells take their layout when made: a new layout type makes them again. */
    private fun relayout(type: AlbumLayoutType) {
        // Same type: the adapter is not set again, so the cells are kept as they are.
        if (adapter.extra == type) return
        adapter.extra = type
        // Setting the adapter again drops the cells, so new ones are made for the new layout.
        binding?.artistsList?.adapter = adapter
    }
}
