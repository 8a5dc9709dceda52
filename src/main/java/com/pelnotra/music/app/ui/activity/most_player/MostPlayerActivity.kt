/*
 * Lists the most played songs from MostPlayedViewModel. onCreate wires the list and the buttons,
 * then collects the view model's mostPlayed flow through StateCollector kind 16. Because that flow
 * replays its last event, a collector that starts late still gets the current list first. The more
 * button opens the group menu on a copy of the songs shown at that moment.
 */
package com.pelnotra.music.app.ui.activity.most_player

import app.collect.StateCollector
import app.collect.ActivityCallback
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.songs.SongListAdapter
import com.pelnotra.music.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import com.pelnotra.music.app.ui.dialog.GroupSongsMoreFragment
import databinding.MostPlayerBinding
import extensions.setOnSafeClickListener
import kotlinx.coroutines.launch
import mostplayed.MostPlayedSongEvent
import mostplayed.MostPlayerAdded
import mostplayed.MostPlayerRemoved
import mostplayed.MostPlayerReplaced

/** The most played songs (a playlist tab's entry); a tap plays the list from that song, its more button opens the song menu. */
class MostPlayerActivity : BaseActivity<MostPlayerBinding>() {

    /**
     * viewModels gives a Lazy, so the view model is only made when value is first read in the
     * collecting coroutine.
     */
    val viewModelLazy = viewModels<MostPlayedViewModel>()
    /**
     * A row's more action hands the song menu a one-song list.
     */
    val adapter = SongListAdapter(ActivityCallback(this, 10), { ActivityNavigator.showSongsMoreDialog(this, listOf(it)) }, 1)

    override fun createContentBinding() = MostPlayerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding?.apply {
            rvMusic.adapter = adapter
            rvMusic.layoutManager = LinearLayoutManager(this@MostPlayerActivity)
            btnExit.setOnSafeClickListener { finish() }
            btnMore.setOnSafeClickListener {
                // With an empty list the more button does nothing.
                if (adapter.songs.isNotEmpty()) {
                    // Declared lateinit so the setup lambda can reach the dialog it belongs to;
                    // the lambda must run only after the assignment below.
                    lateinit var dialog: GroupSongsMoreFragment
                    // The header as the program's DialogAction kind 6 sets it.
                    dialog = GroupSongsMoreFragment(ArrayList(adapter.songs)) {
                        dialog.binding.title.setText(R.string.remove_form_most_played_tracks)
                        dialog.setupMenu()
                    }
                    dialog.show(supportFragmentManager, "GroupSongsMoreFragment")
                }
            }
        }
        // The collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModelLazy.value.mostPlayed.collect(StateCollector(this@MostPlayerActivity, 16))
        }
    }
}
