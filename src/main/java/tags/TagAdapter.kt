/*
 * Shows feedback tags as padded text chips and keeps the selected ones in a set apart from the
 * list. A tap flips the tag's membership, rebinds that row so its background follows, then tells
 * the listener. selectedTags reads the set back in list order.
 */
package tags

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvano.baseapp.TagSelectionListener
import com.pelnotra.music.app.R
import model.FeedbackTag

/** The feedback tags as chips: a tap selects or unselects one and tells [listener]. */
class TagAdapter(private val items: MutableList<FeedbackTag>, private val listener: TagSelectionListener) :
    RecyclerView.Adapter<TagAdapter.Holder>() {
    /**
     * Survives rebinds. FeedbackTag equality decides membership, so equal tags share one selected
     * state.
     */
    private val selected = mutableSetOf<FeedbackTag>()

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    /** The selected tags, in list order. */
    fun selectedTags(): List<FeedbackTag> = items.filter { it in selected }

    fun addAll(tags: List<FeedbackTag>) {
        val start = items.size
        items.addAll(tags)
        notifyItemRangeInserted(start, tags.size)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Converts 8dp to pixels: at density 2.0 this gives 16px vertical and 32px horizontal
        // padding.
        val pad = (8 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            setPadding(2 * pad, pad, 2 * pad, pad)
            setTextColor(context.getColor(R.color.layout_button_text))
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = items[position]
        holder.view.text = tag.label
        holder.view.isSelected = tag in selected
        holder.view.setBackgroundResource(if (tag in selected) R.drawable.bg_selected else R.drawable.bg_unselect)
        holder.view.setOnClickListener {
            // remove returns false when the tag was not selected, so this one line both unselects
            // and selects.
            if (!selected.remove(tag)) selected.add(tag)
            // The position is read at tap time, because the row may have moved since it was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onSelectionChanged()
        }
    }
}
