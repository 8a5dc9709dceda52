/*
 * Shows the hidden songs as title and artist rows, marks the one whose path equals playingPath,
 * and reports row and icon taps to the two callbacks. Its list changes by whole replacement, by
 * removal by id, or by callers writing into songs and notifying the change themselves.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import com.pelnotra.music.app.R

/** The hidden songs' list: a tap previews the song, its icon opens the song's menu. */
class HiddenSongListAdapter(
    private val onPlay: (SongData) -> Unit,
    private val onMore: (SongData) -> Unit
) : RecyclerView.Adapter<HiddenSongListAdapter.Holder>() {
    val songs = ArrayList<SongData>()
    /**
     * Only setPlayingPath changes it, and that rebinds every row.
     */
    var playingPath = ""
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.song_title)!!
        val artist: TextView = view.findViewById(R.id.song_artist)!!
        /**
         * The row layout must contain these ids; a missing one throws when the holder is made.
         */
        val more: ImageView = view.findViewById(R.id.song_check)!!
    }

    fun setSongs(list: List<SongData>) { songs.clear(); songs.addAll(list); notifyDataSetChanged() }

    fun removeSongs(list: List<SongData>) {
        val ids = list.map { it.id }.toSet()
        // Matches by id, so a changed copy of a song still removes its row.
        songs.removeAll { it.id in ids }; notifyDataSetChanged()
    }

    /** Marks the row of the song at [path] as playing ("" for none). */
    fun setPlayingPath(path: String) { playingPath = path; notifyDataSetChanged() }

    override fun getItemCount() = songs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.select_song_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val song = songs[position]
        holder.title.text = song.title
        holder.artist.text = song.artist
        holder.itemView.isActivated = song.data == playingPath
        holder.more.setImageResource(R.drawable.layout_icon_placeholder)
        // Both listeners capture the song bound at this position.
        holder.itemView.setOnClickListener { onPlay(song) }
        holder.more.setOnClickListener { onMore(song) }
    }
}
