package com.pelnotra.music.app.ui.activity.playmusic.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import com.pelnotra.music.app.ui.activity.playmusic.PlayerPageFragment
import databinding.PageQueueBinding
import kotlinx.coroutines.launch
import queueevents.PlaySong
import queueevents.RefreshQueue

/**
 * The queue page: "position/size" and the queued songs, read again on each music event; a tap
 * plays the song. (The queue rows of `app.ui.adapter2.QueueAdapter`, with drag and the song menu,
 * take over once that adapter compiles.)
 */
class PageQueueFragment : PlayerPageFragment<PageQueueBinding>() {
    val viewModel: PageQueueViewModel by viewModels()
    val adapter = QueueSongsAdapter { viewModel.onEvent(PlaySong(it)) }

    override fun getViewBinding(): PageQueueBinding = PageQueueBinding.inflate(layoutInflater)

    fun viewModel(): PageQueueViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.rvQueue.layoutManager = LinearLayoutManager(requireContext())
        b.rvQueue.adapter = adapter
        viewModel.queueInfo.observe(viewLifecycleOwner) { binding?.tvQueueInfo?.text = it }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.queueFlow.collect { adapter.submitList(it.songs) }
        }
        viewModel.onEvent(RefreshQueue)
    }

    /** The queued songs, one title-and-artist row each. */
    class QueueSongsAdapter(private val onClick: (SongData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<SongData>()

        fun submitList(songs: List<SongData>) {
            items.clear()
            items.addAll(songs)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val song = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = song.title
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = song.artist
            holder.itemView.setOnClickListener { onClick(song) }
        }
    }
}
