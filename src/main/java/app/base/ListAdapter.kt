package app.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.songs.ListViewHolder

/**
 * The list adapters' one base: it holds the items, inflates [getLayoutRes] for each row and hands
 * the row's view, item, position and holder to [bind].
 */
abstract class ListAdapter<T> : RecyclerView.Adapter<ListViewHolder>() {
    /**
     * Direct changes to items need their own notify call; only setItems sends one.
     */
    val items: ArrayList<T> = ArrayList()

    abstract fun getLayoutRes(): Int

    abstract fun bind(view: View, item: T, position: Int, holder: ListViewHolder)

    /**
     * The caller's list is copied, so later changes to it are not seen. Every row is rebound, with
     * no item animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** The same as [setItems]. */
    fun submitList(list: List<T>) = setItems(list)

    override fun getItemCount(): Int = items.size

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder =
        ListViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false))

    /**
     * position is the row's position at bind time; it can go stale after later inserts or removes.
     */
    override fun onBindViewHolder(holder: ListViewHolder, position: Int) =
        bind(holder.itemView, items[position], position, holder)
}
