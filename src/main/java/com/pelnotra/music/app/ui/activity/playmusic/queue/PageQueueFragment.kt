package com.pelnotra.music.app.ui.activity.playmusic.queue

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collect.ActivityCallback
import app.collect.StateCollector
import app.data.SongData
import app.ui.adapter2.QueueAdapter
import com.pelnotra.music.app.ui.activity.playmusic.PlayerPageFragment
import com.pelnotra.music.app.ui.dialog.QueueSongMoreDialog
import databinding.PageQueueBinding
import kotlinx.coroutines.launch
import queueevents.PlaySong
import queueevents.RefreshQueue

/**
 * The queue page: "position/size" and the queued songs (`QueueAdapter`'s queue rows), read again on
 * each music event; a tap plays the song, the more button opens its menu, the handle drags it.
 */
class PageQueueFragment : PlayerPageFragment<PageQueueBinding>() {
    val viewModel: PageQueueViewModel by viewModels()
    val adapter = QueueAdapter(5).apply {
        // Rows are taken to be SongData; another item type fails the cast.
        clickListener = { song: Any? -> viewModel.onEvent(PlaySong(song as SongData)) }
        extra = { song: Any? -> QueueSongMoreDialog(song as SongData).show(childFragmentManager, "QueueSongMoreDialog") }
    }

    override fun getViewBinding(): PageQueueBinding = PageQueueBinding.inflate(layoutInflater)

    fun viewModel(): PageQueueViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.rvQueue.layoutManager = LinearLayoutManager(requireContext())
        b.rvQueue.adapter = adapter
        // A row dragged by its handle moves in the list, then in the player's queue.
        val moved = ActivityCallback(this, 11)
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Drag starts only from the handle, never from a long press.
            override fun isLongPressDragEnabled() = false
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val a = from.bindingAdapterPosition
                val c = to.bindingAdapterPosition
                // The list is moved before the adapter is told. Example: [A,B,C] moved 0→2 becomes
                // [B,C,A].
                adapter.items.add(c, adapter.items.removeAt(a))
                adapter.notifyItemMoved(a, c)
                // The player's queue follows after the list, with the same from and to positions.
                moved(a, c)
                return true
            }
            // No swipe directions are given, so this is never called.
            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(b.rvQueue)
        viewModel.queueInfo.observe(viewLifecycleOwner) { binding?.tvQueueInfo?.text = it }
        // The playing song's row shows the playing animation (the queue's rows are bound again after).
        viewModel.musicTitle.observe(viewLifecycleOwner) { adapter.payload = it }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.queueFlow.collect(StateCollector(this@PageQueueFragment, 23))
        }
        // Asks for the queue at once, instead of waiting for the next music event.
        viewModel.onEvent(RefreshQueue)
    }
}
