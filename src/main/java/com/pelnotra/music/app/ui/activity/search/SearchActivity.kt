package com.pelnotra.music.app.ui.activity.search

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.SongData
import app.functions.IndexedLambda
import app.databinding.SearchViewBinding
import app.search.events.SaveQueryToHistoryEvent
import app.search.events.SearchCleared
import app.search.events.SearchCompleteEvent
import app.search.events.UserTypedEvent
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import kotlinx.coroutines.launch

/** Searches the library as the user types; a song in the results plays on a tap. */
class SearchActivity : BaseActivity<SearchViewBinding>() {
    val viewModel: SearchViewModel by viewModels()

    /** The songs found for [query]. */
    val searchAdapter = TextRowAdapter<SongData>({ it.title }) { song -> ViewActionHandler(8, this, contentBinding).invoke(song) }

    /** The text in the search box. */
    val query: String get() = viewModel.query

    /** The search screen's binding (callers read it as [binding]). */
    val binding: SearchViewBinding? get() = contentBinding

    override fun createContentBinding(): SearchViewBinding = SearchViewBinding.inflate(layoutInflater)

    @JvmName("getViewModelOf")
    fun getViewModel(): SearchViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = searchAdapter
        binding.btnClose.visibility = View.GONE
        binding.btnClose.setOnClickListener(IndexedLambda(binding, 14)::invoke)
        binding.searchEditText.doOnTextChanged { text, _, _, _ ->
            binding.btnClose.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewModel.dispatch(UserTypedEvent(text.toString()))
        }
        lifecycleScope.launch {
            viewModel.searchEvents.collect { event ->
                when (event) {
                    is SearchCompleteEvent -> showSongs(event.result.songList)
                    SearchCleared -> showSongs(emptyList())
                    else -> {}
                }
            }
        }
    }

    private fun showSongs(songs: List<SongData>) {
        searchAdapter.items = songs
        contentBinding?.emptyView?.visibility = if (songs.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A result was played: the search is kept in the history. */
    fun onSongClicked() {
        if (query.isNotBlank()) viewModel.dispatch(SaveQueryToHistoryEvent(query))
    }

    /** The close button showed: a search is under way. */
    fun onSearchOpened() {}

    /** The result tabs follow the results already; nothing to redraw. */
    fun refreshTabs() {
        searchAdapter.notifyDataSetChanged()
    }

    /** Leaves search (after opening what was picked). */
    fun closeSearch() {
        finish()
    }
}
