package com.pelnotra.music.app.ui.activity.view_grenres

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.GenreViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import dagger.hilt.android.AndroidEntryPoint
import display.ScreenInsets
import entity.Song
import app.genre.listener.GenresInitData
import app.genre.listener.OnGetSongList
import app.genre.listener.PlaySongList
import genre.UpdateSongList
import kotlinx.coroutines.launch
import app.songs.SongListAdapter
import songlist.SongViewHolder
import util.handleClick

@AndroidEntryPoint
class ViewGenreActivity :
    BaseActivity<GenreViewBinding>() {

    /**
     * Built at field init, before onCreate, so the click callbacks are bound to this instance
     * before the list is attached.
     */
    private val adapter = SongListAdapter(::onItemClick, ::onMoreClick, 1)
    private val viewModel: ViewGenresViewModel by viewModels()

    override fun inflateBinding(): GenreViewBinding = GenreViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentBinding?.apply {
            ivBack.handleClick(::onButtonClick)
            ivSearch.handleClick(::onButtonClick)
            ivMore.handleClick(::onButtonClick)
            ivCart.handleClick(::onButtonClick)
        }

        contentBinding?.rvSongsList?.apply {
            adapter = this@ViewGenreActivity.adapter
            layoutManager = LinearLayoutManager(this@ViewGenreActivity)
        }

        lifecycleScope.launch {
            // The observer is tied to this activity's lifecycle. It only receives updates while
            // the activity is at least started.
            viewModel.genreName.observe(this@ViewGenreActivity, ::onGetGenreName)
        }

        lifecycleScope.launch {
            // Collection starts before GenresInitData is sent, so the first OnGetSongList has a
            // subscriber. The shared flow has no replay, so an event emitted with no collector is
            // lost.
            viewModel.uiEvents.collect { event ->
                when (event) {

                    is OnGetSongList -> {
                        addSong(event)
                    }

                    is UpdateSongList -> refreshSong(event)
                }
            }
        }

        // A missing bundle or key gives an empty genre name rather than a crash. The view model
        // then loads with that empty name.
        val songKey = intent.getBundleExtra("bundle")?.getString("genresKey") ?:""

        viewModel.onEvent(GenresInitData(genresName = songKey))
    }

    // Sizes the status bar spacer to the top inset.
    override fun applyWindowInsets(insets: ScreenInsets, secondaryInsets: ScreenInsets) {
        super.applyWindowInsets(insets, secondaryInsets)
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
        when(view) {
            contentBinding?.ivBack -> handleBack()
            contentBinding?.ivSearch -> handleSearch()
            contentBinding?.ivMore -> handleMore()
            contentBinding?.ivCart -> handleCart()
        }
    }

    private fun handleBack() {
        finish()
    }

    private fun handleSearch() {

        startActivity(Intent(this,SearchActivity::class.java))
    }

    private fun handleMore() {

    }

    private fun handleCart() {

    }

    private fun addSong(event: OnGetSongList) {
        val list = event.songList
        // Visibility is set in the commit callback, so the empty state flips only after the diff
        // has been applied. A null or empty list shows the no-data layout.
        adapter.submitList(list) {
            contentBinding?.apply {
                rlNodata.isVisible = list.isNullOrEmpty()
            }
        }
    }

    private fun refreshSong(event: UpdateSongList) {

    }

    private fun onMoreClick(song: Song) {

    }

    private fun onItemClick(viewHolder: SongViewHolder, currentList: List<Song>) {
        // Repeated taps within 300 ms are dropped, so one quick double tap doesn't start playback
        // twice.
        handleClick(item = viewHolder, interval = 300) {
            val pos = viewHolder.absoluteAdapterPosition
            // The holder can be unbound or mid-removal after the tap, and NO_POSITION would make
            // the list index throw.
            if (pos == RecyclerView.NO_POSITION) return@handleClick
            // The list passed in is the adapter's current list, so the position always indexes the
            // same snapshot the row was bound from.
            viewModel.onEvent(PlaySongList(currentList[pos], currentList))
        }
    }
}
