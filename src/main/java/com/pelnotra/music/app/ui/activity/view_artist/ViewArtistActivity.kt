/*
 * Shows one artist: a vertical song list and a horizontal album row. initData receives the artist
 * name unpacked from the intent. The LiveData observers then write the name, the song list and a
 * singular or plural song count. Other view-model events go to FlowDispatcher 11.
 */
package com.pelnotra.music.app.ui.activity.view_artist

import app.player.ui.FlowDispatcher
import app.ui.adapter2.MultiTypeItemAdapter
import app.collect.ActivityCallback
import app.collect.DialogAction
import app.adapters.SwitchAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.songs.SongListAdapter
import app.data.AlbumData
import navigation.ActivityLauncher
import artistview.ArtistSongEvent
import com.pelnotra.music.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import databinding.ViewArtistBinding
import extensions.setOnSafeClickListener
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** One artist's songs (bundle key "artistsKey"): a tap plays the list from that song. */
class ViewArtistActivity : BaseActivity<ViewArtistBinding>() {

    private val viewModel: ViewArtistsViewModel by viewModels()
    fun viewModel() = viewModel

    /** The artist's songs; a row's more button opens the song's menu as DialogAction 13 sets it for this screen. */
    val artistAdapter = SongListAdapter(ActivityCallback(this, 15), { song ->
        val dialogRef = Ref.ObjectRef<SongMoreDialog>()
        // The Ref is filled once the dialog is built, so DialogAction 13 can reach the very dialog
        // it configures.
        SongMoreDialog(song, config = DialogAction(dialogRef, 13)).also { dialogRef.element = it }
            .show(supportFragmentManager, "SongMoreDialog")
    }, 1)

    /** The artist's albums (`rv_albums`): a tap opens the album. */
    val songAdapter = MultiTypeItemAdapter({ album: AlbumData -> ActivityLauncher.openAlbum(this, album.albumName) },
        MultiTypeItemAdapter.CELL_TYPE_ALBUM)

    override fun createContentBinding() = ViewArtistBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding?.apply {
            rvSongs.adapter = artistAdapter
            rvSongs.layoutManager = LinearLayoutManager(this@ViewArtistActivity)
            rvAlbums.adapter = songAdapter
            rvAlbums.layoutManager = LinearLayoutManager(this@ViewArtistActivity, LinearLayoutManager.HORIZONTAL, false)
            btnBack.setOnSafeClickListener { SwitchAction(this@ViewArtistActivity, 20).invoke() }
        }
        viewModel.artistName.observe(this) { contentBinding?.tvArtistName?.text = it }
        viewModel.artistSongs.observe(this) { songs ->
            artistAdapter.submitList(songs)
            // For example, 1 song picks x_song with "1", while 0 or 5 songs pick x_songs.
            contentBinding?.tvSongCount?.text =
                getString(if (songs.size == 1) R.string.x_song else R.string.x_songs, songs.size.toString())
        }
        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.artistEvents.collect(FlowDispatcher(this@ViewArtistActivity, 11))
        }
        // If the bundle or the key is missing, an empty name is still passed to initData.
        viewModel.initData(intent.getBundleExtra("bundle")?.getString("artistsKey") ?: "")
    }

    override fun onSystemBarsInsets(systemBars: Insets, navigationBars: Insets) {
        super.onSystemBarsInsets(systemBars, navigationBars)
        // The status-bar spacer takes the top inset's height, so the content below it starts under
        // the status bar.
        contentBinding?.viewStatusBar?.updateLayoutParams { height = systemBars.top }
    }

    /**
     * start and onCreate must agree: the name is nested in a Bundle under "bundle", key
     * "artistsKey".
     */
    companion object {
        const val DEFAULT_STATE = 0

        /** Opens the screen of the artist named [artist]. */
        fun start(context: Context, artist: String) = context.startActivity(
            Intent(context, ViewArtistActivity::class.java)
                .putExtra("bundle", Bundle().apply { putString("artistsKey", artist) })
        )
    }
}
