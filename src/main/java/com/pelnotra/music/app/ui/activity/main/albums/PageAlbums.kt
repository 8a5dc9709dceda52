package com.pelnotra.music.app.ui.activity.main.albums

import app.albums.events.AlbumPageHandler
import app.songs.AlbumItem
import app.ui.adapter2.QueueAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.albums.events.AlbumLayoutOption
import app.albums.events.ChangeSortEvent
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.dialog.DialogSortAlbumSheet
import databinding.AlbumsBinding
import kotlinx.coroutines.launch

/** The albums tab: the album count, the sort sheet, grid or list, the empty label. */
class PageAlbums : Hilt_PageAlbums<AlbumsBinding>() {
    val viewModelLazy = viewModels<AlbumsViewModel>()

    /** The album cells, grid or list as the preference says: a tap opens the album, the more button its menu. */
    val adapter = QueueAdapter(AlbumPageHandler(this, 0), AlbumPageHandler(this, 1))

    /** The same ViewModel, under the name the album handlers read. */
    val albumsViewModel get() = viewModelLazy

    override fun getViewBinding(): AlbumsBinding = AlbumsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.transitionTarget.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener {
            DialogSortAlbumSheet { type, order -> viewModel.onEvent(ChangeSortEvent(type as SortType, order as SortType)) }
                .show(requireActivity().supportFragmentManager, "DialogSortAlbumSheet")
        }
        binding.layoutToggle.setOnClickListener { viewModel.toggleLayout(AlbumLayoutOption.TOGGLE) }
        viewModel.albumCount.observe(viewLifecycleOwner) { total ->
            binding.countText.text = getString(if (total == 1) R.string.four_album else R.string.six_album, total.toString())
        }
        viewModel.layoutType.observe(viewLifecycleOwner) { if (it == AlbumLayoutType.Grid) showGrid() else showList() }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBarContainer.isVisible = loading
            binding.mainContentContainer.isVisible = !loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.albumsState.collect {
                adapter.submitList(it.albumList.map(::AlbumItem))
                binding.emptyLabel.isVisible = it.albumList.isEmpty()
            }
        }
    }

    fun showGrid() {
        binding?.transitionTarget?.layoutManager = GridLayoutManager(requireContext(), 2)
        relayout(AlbumLayoutType.Grid)
    }

    fun showList() {
        binding?.transitionTarget?.layoutManager = LinearLayoutManager(requireContext())
        relayout(AlbumLayoutType.List)
    }

    /** The cells take their layout when made: a new layout type makes them again. */
    private fun relayout(type: AlbumLayoutType) {
        if (adapter.extra == type) return
        adapter.extra = type
        binding?.transitionTarget?.adapter = adapter
    }
}
