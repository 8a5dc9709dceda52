/*
 * Shows the songs of one genre and routes taps on them to playback. onCreate wires the header
 * buttons, attaches the adapter, observes the view model's genre name for the title and collects
 * its UI events, then sends GenresInitData with the key read from the launch intent. The view
 * model answers with OnGetSongList, whose list goes to the adapter. The collector is started
 * before the init event is sent, because uiEvents keeps no replay and a list emitted while nothing
 * collects would be lost.
 */
package com.pelnotra.music.app.ui.activity.view_grenres

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import binding.GenreViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import dagger.hilt.android.AndroidEntryPoint
import app.data.SongData
import app.genre.listener.GenreClickHandler
import app.genre.listener.GenresInitData
import app.genre.listener.OnGetSongList
import app.genre.listener.PlaySongList
import genre.UpdateSongList
import kotlinx.coroutines.launch
import app.songs.SongListAdapter
import util.handleClick

@AndroidEntryPoint
class ViewGenreActivity :
    BaseActivity<GenreViewBinding>() {

    /**
     * Row callbacks are bound as method references, so the adapter calls back into this activity
     * for row taps and more-button taps.
     */
    val adapter = SongListAdapter(::onItemClick, ::onMoreClick, 1)
    val viewModel: ViewGenresViewModel by viewModels()
    val binding get() = contentBinding

    override fun createContentBinding(): GenreViewBinding = GenreViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All four icons share onButtonClick, which tells them apart by comparing the clicked view
        // with the binding's views.
        contentBinding?.apply {
            ivBack.handleClick(::onButtonClick)
            ivSearch.handleClick(::onButtonClick)
            ivMore.handleClick(::onButtonClick)
            ivCart.handleClick(::onButtonClick)
        }

        contentBinding?.rvSongsList?.apply {
            // The qualified this is needed because inside apply a plain adapter would resolve to
            // the RecyclerView's own property.
            adapter = this@ViewGenreActivity.adapter
            layoutManager = LinearLayoutManager(this@ViewGenreActivity)
        }

        lifecycleScope.launch {
            viewModel.genreName.observe(this@ViewGenreActivity, ::onGetGenreName)
        }

        lifecycleScope.launch {
            // Runs in lifecycleScope, so collection stops when the activity is destroyed.
            viewModel.uiEvents.collect { event ->
                when (event) {

                    is OnGetSongList -> {
                        addSong(event)
                    }

                    is UpdateSongList -> refreshSong(event)
                }
            }
        }

        // A missing bundle or key yields "" rather than null, and that value is still sent to the
        // view model.
        val songKey = intent.getBundleExtra("bundle")?.getString("genresKey") ?:""

        viewModel.onEvent(GenresInitData(genresName = songKey))
    }

    // Sizes the status bar spacer to the top inset.
    override fun onSystemBarsInsets(insets: Insets, secondaryInsets: Insets) {
        super.onSystemBarsInsets(insets, secondaryInsets)
        contentBinding?.apply {
            viewStatusBar.updateLayoutParams {
                height = insets.top
            }
        }
    }

    private fun onGetGenreName(albumName :String) {
        contentBinding?.tvViewGenreActivityTittle?.text = albumName
    }

    private fun onButtonClick(view: View) {
        // If contentBinding is null, every branch compares against null and no branch runs.
        when(view) {
            contentBinding?.ivBack -> handleBack()
            contentBinding?.ivSearch -> handleSearch()
            contentBinding?.ivMore -> GenreClickHandler(this, 2)(view)
            contentBinding?.ivCart -> handleCart()
        }
    }

    private fun handleBack() {
        finish()
    }

    private fun handleSearch() {

        startActivity(Intent(this,SearchActivity::class.java))
    }

    private fun handleCart() {

    }

    private fun addSong(event: OnGetSongList) {
        val list = event.songList
        // The empty-state view is toggled in the commit callback, so it changes only after the new
        // list has been applied; a null or empty list shows rlNodata.
        adapter.submitList(list) {
            contentBinding?.apply {
                rlNodata.isVisible = list.isNullOrEmpty()
            }
        }
    }

    private fun refreshSong(event: UpdateSongList) {

    }

    private fun onMoreClick(song: SongData) = GenreClickHandler(this, 0)(song)

    private fun onItemClick(song: SongData, currentList: List<SongData>) {
        // The tapped song and the adapter's current list are both passed on, so playback starts
        // from that song within the list shown.
        handleClick(item = song, interval = 300) {
            viewModel.onEvent(PlaySongList(song, currentList))
        }
    }
}
