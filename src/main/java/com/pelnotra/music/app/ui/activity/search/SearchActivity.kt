package com.pelnotra.music.app.ui.activity.search

import app.player.ui.FlowDispatcher
import app.data.SearchResultData
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.show
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.SongData
import app.databinding.SearchViewBinding
import app.search.events.PlaySongEvent
import app.search.events.SaveQueryToHistoryEvent
import app.search.events.UserTypedEvent
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import kotlinx.coroutines.launch

/** Searches the library as the user types; a song in the results plays on a tap. */
class SearchActivity : BaseActivity<SearchViewBinding>() {
    val viewModel: SearchViewModel by viewModels()

    /** The songs found for [query]. */
    val searchAdapter = TextRowAdapter<SongData>({ it.title }) { song ->
        viewModel.dispatch(PlaySongEvent(song))
        onSongClicked()
    }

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
        binding.btnClose.setOnClickListener { binding.searchEditText.setText("") }
        binding.searchEditText.doOnTextChanged { text, _, _, _ ->
            binding.btnClose.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewModel.dispatch(UserTypedEvent(text.toString()))
        }
        lifecycleScope.launch {
            viewModel.searchEvents.collect(FlowDispatcher(this@SearchActivity, 6))
        }
    }

    /** Shows what the query found. */
    fun showResults(data: SearchResultData) {
        searchAdapter.items = data.songList
    }

    /** No query: the empty pane alone. */
    fun showEmptyState() {
        searchAdapter.items = emptyList()
        contentBinding?.run {
            emptyContainer.show()
            noResultContainer.gone()
            resultsContainer.gone()
        }
    }

    /** [text] after the query, the query in bold. */
    fun highlight(query: String, text: String): CharSequence =
        SpannableStringBuilder().append(query, StyleSpan(Typeface.BOLD), 0).append(' ').append(text)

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
