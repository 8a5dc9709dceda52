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
import app.functions.IndexedLambda
import app.databinding.SearchViewBinding
import app.search.events.SaveQueryToHistoryEvent
import app.search.events.SearchTextWatcher
import app.collect.ActivityCallback
import app.ui.adapter2.MultiTypeItemAdapter
import app.search.events.SearchActionHandler
import app.search.events.SearchEditorActionListener
import app.ui.adapter.ViewActionHandler
import app.ui.adapter.SelectableListAdapter
import app.songs.SearchQueryHistoryModel
import app.ui.adapter2.SearchResultsManager
import com.pelnotra.music.app.ui.activity.BaseActivity
import kotlinx.coroutines.launch

/** Searches the library as the user types; a song in the results plays on a tap. */
class SearchActivity : BaseActivity<SearchViewBinding>() {
    val viewModel: SearchViewModel by viewModels()

    /** The results for [query]: a tab row and the songs, artists and albums sections. */
    val resultsManager = SearchResultsManager(SearchActionHandler(this, 7))

    /** The search history rows: a row's delete button (SearchActionHandler 8), its tap fills the box (9). */
    val searchAdapter = SelectableListAdapter(SearchActionHandler(this, 8), SearchActionHandler(this, 9), 5)

    /** The text in the search box. */
    val query: String get() = viewModel.query

    /** The search screen's binding (callers read it as [binding]). */
    val binding: SearchViewBinding? get() = contentBinding

    override fun createContentBinding(): SearchViewBinding = SearchViewBinding.inflate(layoutInflater)

    /**
     * The property viewModel already compiles to a JVM getViewModel(). Without the rename, this
     * function would clash with it.
     */
    @JvmName("getViewModelOf")
    fun getViewModel(): SearchViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate must already have made the content binding, or this throws.
        val binding = contentBinding!!
        // Set before any section or adapter below is attached.
        resultsManager.mContext = this
        // A song row's tap plays it (ViewActionHandler 8), its more button and the other rows go to the screen's handler.
        resultsManager.songsSection.clickListener = ViewActionHandler(8, this, binding)
        resultsManager.songsSection.extra = SearchActionHandler(this, 1)
        resultsManager.artistsSection.clickListener = SearchActionHandler(this, 2)
        resultsManager.artistsSection.extra = SearchActionHandler(this, 3)
        resultsManager.albumsSection.clickListener = SearchActionHandler(this, 4)
        resultsManager.albumsSection.extra = SearchActionHandler(this, 5)
        binding.rvTabs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTabs.adapter = resultsManager.tabAdapter
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = resultsManager.adapter
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = searchAdapter
        // Every change to the history list rebuilds all the row models.
        viewModel.historyState.observe(this) { list -> searchAdapter.setItems(list.map { SearchQueryHistoryModel(it.text, it.timestamp) }) }
        binding.searchEditText.setOnEditorActionListener(SearchEditorActionListener(binding))
        // Hidden until text is typed. Handler 6 is given whether the box holds any text.
        binding.btnClose.visibility = View.GONE
        binding.btnClose.setOnClickListener(IndexedLambda(binding, 14)::invoke)
        binding.searchEditText.doOnTextChanged { text, _, _, _ -> SearchActionHandler(this, 6)(!text.isNullOrEmpty()) }
        binding.searchEditText.addTextChangedListener(SearchTextWatcher(this, 0))
        // With nothing found, the two rows search the query on YouTube (10) and on the web (11).
        binding.songsTitle.root.setOnClickListener(SearchActionHandler(this, 10)::invoke)
        binding.artistsTitle.root.setOnClickListener(SearchActionHandler(this, 11)::invoke)
        // The quick links under the history open their sites in the web view (ActivityCallback 13).
        binding.rvLinks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLinks.adapter = MultiTypeItemAdapter(ActivityCallback(this, 13))
        lifecycleScope.launch {
            // lifecycleScope keeps collecting until the activity is destroyed, so results that
            // arrive while it is stopped are still handled.
            viewModel.searchEvents.collect(FlowDispatcher(this@SearchActivity, 6))
        }
    }

    /** Shows what the query found: the tab row and the songs, artists and albums sections. */
    fun showResults(data: SearchResultData) {
        resultsManager.showResults(query, data)
    }

    /** No query: the empty pane alone. */
    fun showEmptyState() {
        resultsManager.clearSections()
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
        // A blank query is never saved.
        if (query.isNotBlank()) viewModel.dispatch(SaveQueryToHistoryEvent(query))
    }

    /** The close button showed: a search is under way. */
    fun onSearchOpened() {}

    /** A result tab was picked: the tab row shows the new selection. */
    fun refreshTabs() {
        // Redraws every tab so the old and new selection both update.
        resultsManager.tabAdapter.notifyDataSetChanged()
    }

    /** Leaves search (after opening what was picked). */
    fun closeSearch() {
        finish()
    }
}
