package com.pelnotra.music.app.ui.activity.main.playlist

import app.data.PlaylistWithSongListData
import app.songs.PlaylistEntry
import app.ui.adapter.SelectableListAdapter
import playlist.PagePlaylistsClickHandler
import playlist.PlaylistActionHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.dialog.DialogSortPlaylistSheet
import com.pelnotra.music.app.ui.fragment.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.PagePlaylistsBinding
import kotlinx.coroutines.launch
import playlist.OnChangePlaylistSort
import playlist.UpdatePlaylistData

/** The playlists tab: the sort sheet, the list or the empty view. */
class PagePlaylists : BaseFragment<PagePlaylistsBinding>(), GeneratedComponentManager<Any> {
    // The fragment's Hilt entry, as a generated Hilt_ base would be: its ViewModel comes from the DI.
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModelLazy = viewModels<PlaylistViewModel>()

    /** The playlist rows: a tap opens the playlist, the more button its menu. */
    val adapter = SelectableListAdapter(PagePlaylistsClickHandler(this, 0), PlaylistActionHandler(this, 0), 4)

    override fun getViewBinding(): PagePlaylistsBinding = PagePlaylistsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.playlistsList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener {
            DialogSortPlaylistSheet { type, order -> viewModel.onEvent(OnChangePlaylistSort(type as SortType, order as SortType)) }
                .show(requireActivity().supportFragmentManager, "DialogSortPlaylistSheet")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playlistEvents.collect { event ->
                if (event is UpdatePlaylistData) {
                    adapter.submitList(event.dataList.map { playlistEntry(it as PlaylistWithSongListData) })
                    // The list and the empty view always take opposite visibility.
                    binding.playlistsList.isVisible = event.dataList.isNotEmpty()
                    binding.emptyView.isVisible = event.dataList.isEmpty()
                }
            }
        }
    }

    /** A playlist's row: its songs' count and total length, its cover song and first song's path. */
    private fun playlistEntry(it: PlaylistWithSongListData) = PlaylistEntry(
        it.playlistData, it.songDataList.size, it.songDataList.sumOf { song -> song.duration },
        it.coverSong, it.songDataList.firstOrNull()?.songPath.orEmpty()
    )
}
