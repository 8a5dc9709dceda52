package com.pelnotra.music.app.ui.activity.main.genres

import app.songs.GenreItem
import app.ui.adapter.SelectableListAdapter
import genres.GenresActionHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.DialogSortGenres
import com.pelnotra.music.app.ui.fragment.BaseFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.PageGenresBinding
import genres.GenreSortEvent
import kotlinx.coroutines.launch

/** The genres tab: the genre count, the sort sheet, the empty label. */
class PageGenres : BaseFragment<PageGenresBinding>(), GeneratedComponentManager<Any> {
    // The fragment's Hilt entry, as a generated Hilt_ base would be: its ViewModel comes from the DI.
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModelLazy = viewModels<GenresViewModel>()

    /** The genre rows: a tap opens the genre, the more button its menu. */
    val adapter = SelectableListAdapter(GenresActionHandler(this, 1), GenresActionHandler(this, 2), 3)

    override fun getViewBinding(): PageGenresBinding = PageGenresBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.genresList.adapter = adapter
        val binding = binding!!
        val viewModel = viewModelLazy.value
        binding.sortButton.setOnClickListener {
            DialogSortGenres { _, _ -> viewModel.onEvent(GenreSortEvent.SORT_CHANGED) }
                .show(requireActivity().supportFragmentManager, "DialogSortGenres")
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBarContainer.isVisible = loading
            binding.mainContentContainer.isVisible = !loading
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.genresState.collect {
                val genres = it.dataList
                adapter.submitList(genres.map(::GenreItem))
                binding.countLabel.text =
                    getString(if (genres.size == 1) R.string.song_label else R.string.songs_label, genres.size.toString())
                binding.emptyLabel.isVisible = genres.isEmpty()
            }
        }
    }
}
