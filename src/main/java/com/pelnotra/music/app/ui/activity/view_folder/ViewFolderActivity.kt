/*
 * Shows the songs of one folder as a list and passes the user's actions to ViewFolderViewModel.
 * onCreate reads the folder path from the launching intent, then wires the list, the header
 * buttons and the folder title. It starts collecting the view model's items flow through
 * FlowDispatcher before it sends FolderPathEvent. The order matters because that shared flow
 * replays nothing, so songs emitted with no collector would be lost.
 */
package com.pelnotra.music.app.ui.activity.view_folder

import app.player.ui.FlowDispatcher
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ca.ClickHandler
import ca.FolderPathEvent
import ca.FolderSongsLoaded
import ca.ViewEventPlay
import com.pelnotra.music.app.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.songs.SongListAdapter
import i9.FolderViewBinding
import kotlinx.coroutines.launch
import w4.setSafeOnClickListener

@AndroidEntryPoint
class ViewFolderActivity : BaseActivity<FolderViewBinding>() {

    /**
     * Scoped to this activity by viewModels(), so it outlives rotation; onCreate still re-sends
     * FolderPathEvent then, which reloads the folder.
     */
    val viewModel: ViewFolderViewModel by viewModels()
    val binding get() = contentBinding
    /**
     * Falls back to an empty string when the intent has no "folderPath" extra, and that empty path
     * is still sent on to the load.
     */
    var folderPath: String = ""
    
    /**
     * The lambda gets the tapped song plus the list it belongs to, so playback can start at that
     * song within the folder's songs.
     */
    val adapter = SongListAdapter(
        { clickedSong, songs ->
            // Play folder songs
            viewModel.handleUiEvent(
                ViewEventPlay(
                    clickedSong, 
                    songs
                )
            )
        },
        ClickHandler(this, 5),
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        folderPath = intent.getStringExtra("folderPath") ?: ""
        
        // binding is nullable here, so list setup and the button wiring below are skipped if it is
        // null.
        binding?.let { b ->
            b.rvSongs.apply {
                adapter = this@ViewFolderActivity.adapter
                layoutManager = LinearLayoutManager(this@ViewFolderActivity)
            }
        }

        // Collects in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.itemsFlow.collect(FlowDispatcher(this@ViewFolderActivity, 12))
        }

        viewModel.folderName.observe(this) { name ->
            binding?.tvFolderName?.text = name
        }

        binding?.also { b ->
            b.ivBack.setSafeOnClickListener(ClickHandler(this, 0))
            b.ivMore.setSafeOnClickListener(ClickHandler(this, 1))
            b.ivPlay.setSafeOnClickListener(ClickHandler(this, 2))
            b.ivShuffle.setSafeOnClickListener(ClickHandler(this, 3))
        }
        
        // Trigger initial folder load
        viewModel.handleUiEvent(FolderPathEvent(folderPath))
    }

    override fun createContentBinding(): FolderViewBinding {
        return FolderViewBinding.inflate(layoutInflater)
    }

    /**
     * Gives the placeholder view at the top a height equal to the top system-bar inset, so the
     * content below starts under the status bar.
     */
    override fun onSystemBarsInsets(systemBars: Insets, ime: Insets) {
        super.onSystemBarsInsets(systemBars, ime)
        binding?.also {
            it.viewSystemBar.updateLayoutParams {
                height = systemBars.top
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
