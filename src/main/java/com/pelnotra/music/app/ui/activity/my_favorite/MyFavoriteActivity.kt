package com.pelnotra.music.app.ui.activity.my_favorite

import app.collect.StateCollector
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.favorite.FavoriteActivityCallback
import app.action.favorite.FavoriteClickHandler
import app.action.favorite.OnGetSongs
import app.action.favorite.OnTagChanged
import app.action.favorite.RemoveSong
import app.action.favorite.SaveSongList
import app.songs.SongListAdapter
import com.pelnotra.music.app.ui.activity.BaseActivity
import databinding.MyFavoriteBinding
import extensions.setOnSafeClickListener
import kotlinx.coroutines.launch

/** The favourite songs in their saved order: a tap plays the list from that song; rows can be dragged. */
class MyFavoriteActivity : BaseActivity<MyFavoriteBinding>() {

    /**
     * The ViewModel is created on the first read of value.
     */
    val viewModel = viewModels<MyFavoriteViewModel>()

    /** The order was changed by dragging: it is saved when the screen pauses. */
    var hasChanged = false
    val adapter = SongListAdapter(FavoriteActivityCallback(this, 0), FavoriteClickHandler(this, 0))

    /** The songs the group menu acts on: the whole list. */
    val songSelection get() = adapter

    override fun createContentBinding() = MyFavoriteBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding?.apply {
            rvMusic.adapter = adapter
            rvMusic.layoutManager = LinearLayoutManager(this@MyFavoriteActivity)
            // Each drag only marks the order as changed. Saving waits for onPause.
            adapter.attach(rvMusic) { hasChanged = true }
            btnExit.setOnSafeClickListener { FavoriteClickHandler(this@MyFavoriteActivity, 1)(it) }
            btnMore.setOnSafeClickListener { FavoriteClickHandler(this@MyFavoriteActivity, 2)(it) }
        }
        // Collected for the activity's life. Replay hands over the last list at once.
        lifecycleScope.launch {
            viewModel.value.favorites.collect(StateCollector(this@MyFavoriteActivity, 17))
        }
    }

    override fun onPause() {
        // The flag is reset first, so a later pause with no drag does not save again.
        if (hasChanged) {
            hasChanged = false
            // Saves a copy of the dragged order.
            viewModel.value.submit(SaveSongList(ArrayList(adapter.songs)))
        }
        super.onPause()
    }
}
