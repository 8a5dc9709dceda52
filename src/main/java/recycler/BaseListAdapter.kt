/*
 * An adapter base that owns its rows in a mutable list and reports each change to RecyclerView
 * with the matching notify call. Subclasses bind the rows and use the click listener.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The older tabs' list adapter base: the rows' items and a tap listener given the row's position. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Editing this list directly skips the notify calls the methods below make.
     */
    val items: MutableList<T> = ArrayList()
    var listener: OnItemClickListener? = null

    fun dataCount(): Int = items.size

    override fun getItemCount(): Int = items.size

    fun notifyItemsInserted(index: Int, count: Int) = notifyItemRangeInserted(index, count)

    fun addItems(list: List<T>) {
        val index = items.size
        items.addAll(list)
        // The inserted range starts at the old size: 3 rows plus 2 new ones insert positions 3 and
        // 4.
        notifyItemRangeInserted(index, list.size)
    }

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        // A full refresh, since old and new rows are not compared.
        notifyDataSetChanged()
    }

    fun removeItem(item: T) {
        val index = items.indexOf(item)
        // Only the first equal item is removed. An absent item leaves the list and the views
        // untouched.
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    open fun clear() = setItems(emptyList())
}
