/*
 * Shows one album's songs. The album name comes from the "albumNameKey" entry of the intent's
 * "bundle" extra and is sent to the view model, which loads the data. Three LiveData observers
 * fill the title, the song count and the list. A coroutine collects the view model's uiEvents and
 * redraws every row whenever playback changes. The back button closes the screen, and the play-all
 * and shuffle buttons only forward events to the view model.
 */
package com.pelnotra.music.app.ui.activity.view_album

import app.collect.ActivityCallback
import app.collect.DialogAction
import album.AlbumNameEvent
import album.PlayAllEvent
import album.ShuffleAllEvent
import album.PlaybackUpdateState
import album.SongPlayEvent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityViewBinding
import extensions.setOnSafeClickListener
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.songs.SongListAdapter

@AndroidEntryPoint
class ViewAlbumActivity : BaseActivity<ActivityViewBinding>() {

    private val viewModel: ViewAlbumViewModel by viewModels()
    /**
     * Gives other code access to the same Hilt-provided view model instance that this activity
     * uses.
     */
    fun viewModel() = viewModel
    /**
     * Stays empty when the intent has no bundle or no album name key. The view model then loads
     * the album named by the empty string.
     */
    private var albumName: String = ""

    /**
     * The first callback plays the tapped song within the list passed alongside it; the second
     * (the row's more button) opens the song's menu as DialogAction 12 sets it for this screen.
     */
    val adapter = SongListAdapter(
        ActivityCallback(this, 14),
        { song ->
            val dialogRef = Ref.ObjectRef<SongMoreDialog>()
            SongMoreDialog(song, config = DialogAction(dialogRef, 12)).also { dialogRef.element = it }
                .show(supportFragmentManager, "SongMoreDialog")
        },
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is nullable, so this setup is skipped if createContentBinding has not
        // produced one.
        contentBinding?.apply {
            viewListOfAlbum.adapter = adapter
            viewListOfAlbum.layoutManager = LinearLayoutManager(this@ViewAlbumActivity)
        }

        // Observers and the uiEvents collector are set up before the load request below. The
        // shared flow keeps no replay, so events emitted while nothing is collecting would be
        // lost.
        observeViewModel()

        // Get bundle from intent
        val bundle = intent.getBundleExtra("bundle")

        // Get album name
        albumName = bundle?.getString("albumNameKey") ?: ""

        // Get album data (name, songs, totalsize)
        viewModel.onEvent(AlbumNameEvent(albumName))

        contentBinding?.apply {
            btnViewBack.setOnSafeClickListener {
                finish()
            }
            // The view model fetches the album's songs again using its stored album name, not the
            // list shown in the adapter.
            btnPlayAll.setOnSafeClickListener {
                viewModel.onEvent(PlayAllEvent)
            }
            btnShuffle.setOnSafeClickListener {
                viewModel.onEvent(ShuffleAllEvent)
            }
        }
    }

    override fun createContentBinding(): ActivityViewBinding {
        return ActivityViewBinding.inflate(layoutInflater)
    }

    private fun observeViewModel() {
        listenUiEvent()
        viewModel.albumNameState.observe(this) {
            contentBinding?.apply { tvAlbumName.text = it }
        }
        viewModel.albumSizeState.observe(this) {
            // The count is the list size, shown as a bare number.
            contentBinding?.apply { tvSongCount.text = it.toString() }
        }
        viewModel.albumSongsState.observe(this) { adapter.submitList(it) }
    }

    private fun listenUiEvent() {
        lifecycleScope.launch {
            viewModel.uiEvents.collect { event ->
                if (event is PlaybackUpdateState) {
                    // The song carried by the event is not used. Every visible row is rebound, so
                    // any playing-state indicator is refreshed across the whole list.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSystemBarsInsets(insets: Insets, extraInsets: Insets) {
        super.onSystemBarsInsets(insets, extraInsets)
        contentBinding?.apply {
            // Sizes the top spacer to the status bar inset so the header content starts below the
            // system bar.
            spaceTopView.layoutParams = spaceTopView.layoutParams.apply { height = insets.top }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
