/*
 * Shows each item as a padded one-line TextView labelled by label. Taps are handed to onClick, and
 * assigning items redraws the whole list.
 */
package com.pelnotra.music.app.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.R

/** A list of one-line rows (a title per item); a tap hands the item to [onClick]. */
class TextRowAdapter<T>(
    private val label: (T) -> CharSequence,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<TextRowAdapter.Row>() {
    var items: List<T> = emptyList()
        set(value) {
            // Only the setter notifies, so changing a list in place shows nothing until a new list
            // is assigned.
            field = value
            notifyDataSetChanged()
        }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            /**
             * The 24 is in pixels, not dp, so the gap shrinks on denser screens.
             */
            setPadding(24, 24, 24, 24)
            setTextColor(context.getColor(R.color.layout_text))
        })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = label(item)
        // The listener is rebound on every bind, so a recycled row reports the item it shows now.
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
