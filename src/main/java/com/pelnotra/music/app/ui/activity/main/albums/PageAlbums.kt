package com.pelnotra.music.app.ui.activity.main.albums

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

    /** The same ViewModel, under the name the album handlers read. */
    val albumsViewModel get() = viewModelLazy

    override fun getViewBinding(): AlbumsBinding = AlbumsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
            viewModel.albumsState.collect { binding.emptyLabel.isVisible = it.albumList.isEmpty() }
        }
    }

    fun showGrid() {
        binding?.transitionTarget?.layoutManager = GridLayoutManager(requireContext(), 2)
    }

    fun showList() {
        binding?.transitionTarget?.layoutManager = LinearLayoutManager(requireContext())
    }
}
