/*
 * Shows the playlists tab. It attaches the playlist adapter, gives the sort button, the
 * new-playlist button and each tile its own PagePlaylistsClickHandler kind, and hands each
 * PlaylistEvent from PlaylistViewModel to a StateCollector. Its Hilt component and ViewModel
 * factory are set up here rather than in a generated base, and viewModels uses that factory. The
 * ViewModel and the adapter both outlive the view, while the listeners and the collection are set
 * up anew each time the view is made.
 */
package com.pelnotra.music.app.ui.activity.main.playlist

import app.collect.StateCollector
import playlist.PagePlaylistsClickHandler
import app.data.PlaylistWithSongListData
import app.songs.PlaylistEntry
import app.ui.adapter.SelectableListAdapter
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
    /**
     * Hilt's factory, placed in front of the default one, builds PlaylistViewModel with its four
     * use cases, which the default factory cannot supply.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModelLazy = viewModels<PlaylistViewModel>()

    /** The playlist rows: a tap opens the playlist, the more button its menu. */
    val adapter = SelectableListAdapter(PagePlaylistsClickHandler(this, 0), PlaylistActionHandler(this, 0), 4)

    override fun getViewBinding(): PagePlaylistsBinding = PagePlaylistsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a field that outlives the view, so its rows carry over to a recreated
        // view.
        binding!!.playlistsList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener { PagePlaylistsClickHandler(this, 3).invoke(it) }
        // The new-playlist button and the tiles: favourites, most played, last added, recent.
        binding.createPlaylistButton.setOnClickListener { PagePlaylistsClickHandler(this, 1).invoke(it) }
        binding.favoriteTile.setOnClickListener { PagePlaylistsClickHandler(this, 6).invoke(it) }
        binding.mostPlayedTile.setOnClickListener { PagePlaylistsClickHandler(this, 5).invoke(it) }
        binding.lastAddedTile.setOnClickListener { PagePlaylistsClickHandler(this, 4).invoke(it) }
        binding.recentTile.setOnClickListener { PagePlaylistsClickHandler(this, 7).invoke(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // playlistEvents replays its last event, so a new view receives the latest playlists
            // as soon as it starts collecting. The collection ends with the view.
            viewModel.playlistEvents.collect(StateCollector(this@PagePlaylists, 13))
        }
    }
}
