package com.pelnotra.music.app.ui.activity.main.albums

import app.albums.events.AlbumPageHandler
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
        binding.sortButton.setOnClickListener { AlbumPageHandler(this, 3).invoke(it) }
        binding.layoutToggle.setOnClickListener { AlbumPageHandler(this, 2).invoke(it) }
        viewModel.albumCount.observe(viewLifecycleOwner) { AlbumPageHandler(this, 4).invoke(it) }
        viewModel.layoutType.observe(viewLifecycleOwner) { AlbumPageHandler(this, 5).invoke(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { AlbumPageHandler(this, 6).invoke(it) }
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
