package com.pelnotra.music.app.ui.activity.last_added

import app.collect.StateCollector
import app.collect.ActivityCallback
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import collect.BottomSheetAction
import app.collect.PlaySongList
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.LastAddedBinding
import extensions.enhanceClicks
import kotlinx.coroutines.launch
import app.songs.SongListAdapter

@AndroidEntryPoint
class LastAddedActivity : BaseActivity<LastAddedBinding>() {

    override fun createContentBinding() = LastAddedBinding.inflate(layoutInflater)

    val viewModelLazy = viewModels<LastAddedViewModel>()
    private val viewModel by viewModelLazy

    /**
     * The first callback plays the tapped song within the whole shown list; the second opens the
     * song's menu (SongMoreDialog runs its rows itself).
     */
    val adapter = SongListAdapter(
        ActivityCallback(this, 0),
        { song -> ActivityNavigator.showSongsMoreDialog(this, listOf(song)) },
        1
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding may be null, so each setup block is skipped rather than crashing.
        contentBinding?.apply {
            btnExit.enhanceClicks { onBackPressedDispatcher.onBackPressed() }
            // btnTheme toggled the theme (toggleTheme), which no base of the program has yet.
        }

        contentBinding?.rvMusic?.apply {
            adapter = this@LastAddedActivity.adapter
            layoutManager = LinearLayoutManager(this@LastAddedActivity)
        }
        listenUiEvent()
        // Requests the first load; later reloads come from the view model's global state listener.
        viewModel.handleEvent(BottomSheetAction)
    }

    override fun onSystemBarsInsets(systemBars: Insets, imeInsets: Insets) {
        super.onSystemBarsInsets(systemBars, imeInsets)
        // The spacer view takes the height of the top system inset.
        contentBinding?.viewStatusBar?.updateLayoutParams {
            height = systemBars.top
        }
    }

    private fun listenUiEvent() {
        lifecycleScope.launch {
            // The flow has no replay, so a list emitted before this collector starts is lost; this
            // runs before the initial request below so that first result is received.
            viewModel.uiEvents.collect(StateCollector(this@LastAddedActivity, 0))
        }
    }
}
