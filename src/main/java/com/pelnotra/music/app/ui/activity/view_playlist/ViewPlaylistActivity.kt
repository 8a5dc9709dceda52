/*
 * Shows the songs of one playlist and forwards the screen's actions to ViewPlaylistViewModel. The
 * playlist id comes from the intent's "bundle" extra and is sent as InitData; the view model loads
 * the name and songs and pushes list events back through uiEvents, which FlowDispatcher consumes.
 * The canUpdateUI flag decides whether onPause writes the adapter's current order back.
 */
package com.pelnotra.music.app.ui.activity.view_playlist

import app.player.ui.FlowDispatcher
import app.songs.SongListAdapter
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.PlaylistViewBinding
import extensions.observe
import kotlinx.coroutines.launch
import app.data.SongData
import app.playlist.InitData
import app.playlist.PlaylistClickHandler
import app.playlist.PlaylistPairHandler
import app.playlist.RemoveSongFromPlaylist
import app.playlist.SaveSongList
import app.event.EventBus
import events.PlaylistDeleteRequest

@AndroidEntryPoint
class ViewPlaylistActivity : BaseActivity<PlaylistViewBinding>() {

    /**
     * Starts false, so leaving before the adapter's attach callback or a more click writes no
     * order back.
     */
    var canUpdateUI = false
    val viewModel by viewModels<ViewPlaylistViewModel>()

    /**
     * The viewModel property already produces a JVM getter named getViewModel, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("getViewModelOf")
    fun getViewModel(): ViewPlaylistViewModel = viewModel
    val binding get() = contentBinding
    val adapter get() = songListAdapter

    private val songListAdapter = SongListAdapter(PlaylistPairHandler(this, 1), {
        deleteFromPlaylist(it)
    })

    companion object {
        const val DEFAULT_VALUE = 0

        // The size is 180 dp in pixels, e.g. density 2.0 gives 360; if the application instance or
        // its resources are unavailable, density falls back to 0 and so does the size.
        fun ViewPlaylistActivity.loadCover(songUri: SongData) {
            binding?.let {
                ActivityNavigator.loadImage(
                    it.cover,
                    songUri,
                    R.drawable.thumbnail_default,
                    (180 * (MediaPlayerApplication.instance.get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f)).toInt()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupData()
        setupEvent()
        listenUiEvent()
        loadPlaylistFromIntent()
    }

    private fun setupData() {
        binding?.list?.let {
            it.adapter = songListAdapter
            it.layoutManager = LinearLayoutManager(this)
            songListAdapter.attach(it) {
                canUpdateUI = true
            }
        }

        viewModel.playlistName.observe(this) {
            songListAdapter.bind(it)
        }
        viewModel.playlistName.observe(this, PlaylistClickHandler(this, 0)::invoke)
    }

    private fun setupEvent() {
        binding?.back?.observe {
            finish()
        }

        // Raising the flag here makes a later onPause save the order even if the attach callback
        // has not fired.
        binding?.more?.observe {
            canUpdateUI = true
            PlaylistClickHandler(this, 3)(it)
        }

        binding?.shuffle?.observe { PlaylistClickHandler(this, 4)(it) }

        binding?.play?.observe {
            viewModel.onEvent(
                SaveSongList(songListAdapter.songs)
            )
        }
    }

    private fun listenUiEvent() {
        lifecycleScope.launch {
            viewModel.uiEvents.collect(FlowDispatcher(this@ViewPlaylistActivity, 17))
        }
        lifecycleScope.launch {
            // The delete request of this screen's playlist closes it, without saving the order back.
            EventBus.events.collect {
                if (it is PlaylistDeleteRequest && it.playlistId == viewModel.playlistId) {
                    // Cleared before finish because finishing runs onPause, which would otherwise
                    // save to the deleted playlist.
                    canUpdateUI = false
                    finish()
                }
            }
        }
    }

    private fun deleteFromPlaylist(song: SongData) {
        viewModel.onEvent(
            RemoveSongFromPlaylist(songData = song)
        )
    }

    fun loadPlaylistFromIntent() {
        // A missing bundle or key yields an empty id; then no InitData is sent and the view model
        // keeps whatever id it already had.
        val args = intent.getBundleExtra("bundle")
        val playlistId = args?.getString("playlistIdKey") ?: ""
        if (playlistId.isNotEmpty()) {
            viewModel.onEvent(InitData(playlistId))
        }
    }

    override fun onPause() {
        // Persist the current song order
        if (canUpdateUI) {
            viewModel.onEvent(
                SaveSongList(songListAdapter.songs)
            )
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sends InitData again, so the first start loads twice (from onCreate and here) and each
        // return to the screen reloads the name and songs from storage.
        loadPlaylistFromIntent()
    }

    override fun createContentBinding(): PlaylistViewBinding {
        return PlaylistViewBinding.inflate(layoutInflater)
    }

    override fun onSystemBarsInsets(systemBars: Insets, displayCutout: Insets) {
        super.onSystemBarsInsets(systemBars, displayCutout)
        binding?.statusBar?.run {
            updateLayoutParams<ViewGroup.LayoutParams> {
                // The status-bar spacer takes the top inset's height, so the content below starts
                // under the system bar.
                height = systemBars.top
            }
        }
    }
}
