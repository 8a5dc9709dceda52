/*
 * Keeps the rows in items and the ticked ones as song ids in selected, so replacing a song object
 * keeps its tick as long as the id matches. setSongs loads a list with nothing ticked, and
 * setItems loads one with each entry's own flag. The other methods edit both collections, and each
 * bind draws the box from selected.
 */
package app.songs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.SelectSongData
import app.data.SongData
import com.pelnotra.music.app.R

/**
 * The selectable song list of the select screens (the code's `EqualizerAdapter(h0, h1, Boolean)`):
 * a tap toggles a row; [onSelected] / [onDeselected] get the song so the screen can count.
 */
class SelectSongAdapter(
    val onSelected: (SongData) -> Any?,
    val onDeselected: (SongData) -> Any?,
    private val listType: Boolean
) : RecyclerView.Adapter<SelectSongAdapter.Holder>() {
    val items = ArrayList<SongData>()
    val selected = LinkedHashSet<Long>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.song_title)!!
        val artist: TextView = view.findViewById(R.id.song_artist)!!
        val check: ImageView = view.findViewById(R.id.song_check)!!
    }

    fun setSongs(songs: List<SongData>) {
        items.clear(); items.addAll(songs); selected.clear(); notifyDataSetChanged()
    }

    fun setItems(songs: List<SelectSongData>) {
        items.clear(); items.addAll(songs.map { it.songData })
        selected.clear(); selected.addAll(songs.filter { it.isSelected }.map { it.songData.id })
        notifyDataSetChanged()
    }

    fun getSelectedSongs(): ArrayList<SongData> = ArrayList(items.filter { it.id in selected })

    fun getListType(): Boolean = listType

    fun isAllSelected(): Boolean = items.isNotEmpty() && selected.size == items.size

    /**
     * Ticks every row without calling onSelected, so a screen that counts through those callbacks
     * has to set its count itself.
     */
    fun selectAll() { items.forEach { selected.add(it.id) }; notifyDataSetChanged() }

    fun clearSelection() { selected.clear(); notifyDataSetChanged() }

    fun replaceSong(song: SongData) {
        val index = items.indexOfFirst { it.id == song.id }
        // An id that isn't in the list is ignored, and only the matching row is redrawn.
        if (index >= 0) { items[index] = song; notifyItemChanged(index) }
    }

    fun removeSongs(songs: List<SongData>) {
        val ids = songs.map { it.id }.toSet()
        items.removeAll { it.id in ids }; selected.removeAll(ids); notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.select_song_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val song = items[position]
        holder.title.text = song.title
        holder.artist.text = song.artist
        holder.check.setImageResource(if (song.id in selected) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off)
        holder.itemView.setOnClickListener {
            // remove returns whether the id was present, which doubles as the was-it-ticked test.
            // A ticked row is unticked and reported to onDeselected; otherwise it is ticked and
            // reported to onSelected.
            if (selected.remove(song.id)) onDeselected(song) else { selected.add(song.id); onSelected(song) }
            // The position is read at tap time, since the row may have moved after it was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
