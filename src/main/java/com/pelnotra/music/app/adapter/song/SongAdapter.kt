/*
 * Shows SongData rows by inflating the caller's item layout for each row and filling its title
 * view. updateSongs swaps in a copy of a new list and redraws every row.
 */
package com.pelnotra.music.app.adapter.song

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import com.pelnotra.music.app.R

/** The older home's song rows: each row of [itemLayoutRes] shows a song's title and artist. */
open class SongAdapter(
    protected val activity: FragmentActivity,
    var songs: ArrayList<SongData>,
    @LayoutRes private val itemLayoutRes: Int,
    cabHolder: Any?
) : RecyclerView.Adapter<SongAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout must contain a view with id title; otherwise the !! throws when a holder
         * is created.
         */
        val title: TextView = view.findViewById(R.id.title)!!
    }

    fun updateSongs(list: List<SongData>) {
        // Because the list is copied, later changes to the caller's list reach the adapter only
        // through another call.
        songs = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = songs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(itemLayoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = songs[position].getTitleAndArtist()
    }
}
