package com.pelnotra.music.app.ui.activity.main.songs

import app.collect.ActivityCallback
import app.collect.StateCollector
import androidx.recyclerview.widget.ConcatAdapter
import app.adapters.SwitchAction
import app.songs.SongListAdapter
import app.songs2.HiddenSongsHeaderAdapter
import app.songs2.PlaySongEvent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.songs2.SongsFragmentHandler
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.ui.fragment.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.PageSongsBinding
import kotlinx.coroutines.launch
import app.songs2.SongsReplaced
import songevent.LoadSongsEvent

/** The songs tab: the song count, the sort sheet, select mode over the shown songs, the list or the empty view. */
class PageSongs : BaseFragment<PageSongsBinding>(), GeneratedComponentManager<Any> {
    // The fragment's Hilt entry, as a generated Hilt_ base would be: its ViewModel comes from the DI.
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Hilt finds this fragment's component through this.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    /**
     * Wraps the default factory so Hilt ViewModels get their injected constructors.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The ViewModel is created on the first viewModel() call, which happens once the fragment is
     * attached.
     */
    private val viewModelLazy = viewModels<PageSongsViewModel>()

    fun viewModel(): PageSongsViewModel = viewModelLazy.value

    /** The song rows: a tap plays the shown list from the song, the more button opens its menu. */
    val adapter = SongListAdapter(ActivityCallback(this, 8), SongsFragmentHandler(this, 4), 1)

    /** The "N hidden songs" row over the list; a tap opens the hidden songs (SwitchAction 2). */
    val hiddenSongsAdapter = HiddenSongsHeaderAdapter(SwitchAction(this, 2))

    override fun getViewBinding(): PageSongsBinding = PageSongsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hidden-songs row goes first in the ConcatAdapter, so it sits above the songs.
        binding!!.songsRecycler.adapter = ConcatAdapter(hiddenSongsAdapter, adapter)
        val binding = binding!!
        val viewModel = viewModel()
        binding.sortButton.setOnClickListener(SongsFragmentHandler(this, 1)::invoke)
        binding.selectButton.setOnClickListener(SongsFragmentHandler(this, 0)::invoke)
        viewModel.songCount.observe(viewLifecycleOwner, ViewActionHandler(3, binding, this)::invoke)
        viewModel.hiddenSongCount.observe(viewLifecycleOwner, SongsFragmentHandler(this, 2)::invoke)
        viewModel.isLoading.observe(viewLifecycleOwner, SongsFragmentHandler(this, 3)::invoke)
        // Collected in the view's lifecycle scope, so collecting stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEvents.collect(StateCollector(this@PageSongs, 14))
        }
        // The load is asked for after every observer and the collector are set up, so its results
        // reach them.
        viewModel.handleEvent(LoadSongsEvent)
    }

    /** No song to show: the empty view instead of the list. */
    fun showEmptyState() {
        // Once the view is gone the binding is null, and nothing happens.
        binding?.let {
            it.emptyView.isVisible = true
            it.songsRecycler.isVisible = false
        }
    }
}
