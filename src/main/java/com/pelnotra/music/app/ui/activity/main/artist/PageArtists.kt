package com.pelnotra.music.app.ui.activity.main.artist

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
        binding!!.artistsList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener {
            DialogSortArtistsSheet { type, order -> viewModel.onEvent(ChangeSort(type as SortType, order as SortType)) }
                .show(requireActivity().supportFragmentManager, "DialogSortAlbumSheet")
        }
        binding.layoutToggle.setOnClickListener { viewModel.onEvent(AlbumLayoutOption.TOGGLE) }
        binding.layoutIcon.setOnClickListener { viewModel.onEvent(AlbumLayoutOption.TOGGLE) }
        viewModel.artistCount.observe(viewLifecycleOwner) { total ->
            binding.artistCount.text = getString(if (total == 1) R.string.numArtist else R.string.numArtists, total.toString())
        }
        viewModel.layoutType.observe(viewLifecycleOwner) { if (it == AlbumLayoutType.Grid) showGridLayout() else showListLayout() }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBarContainer.isVisible = loading
            binding.mainContentContainer.isVisible = !loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.artistsState.collect {
                adapter.submitList(it.artistsList.map(::ArtistItem))
                binding.emptyLabel.isVisible = it.artistsList.isEmpty()
            }
        }
    }

    fun showGridLayout() {
        binding?.artistsList?.layoutManager = GridLayoutManager(requireContext(), 2)
        relayout(AlbumLayoutType.Grid)
    }

    fun showListLayout() {
        binding?.artistsList?.layoutManager = LinearLayoutManager(requireContext())
        relayout(AlbumLayoutType.List)
    }

    /** The cells take their layout when made: a new layout type makes them again. */
    private fun relayout(type: AlbumLayoutType) {
        if (adapter.extra == type) return
        adapter.extra = type
        binding?.artistsList?.adapter = adapter
    }
}
