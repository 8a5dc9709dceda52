/*
 * Lists themes as plain text rows built in code. A row is marked and fully opaque when its id
 * equals selectedTheme, and half transparent otherwise. A tap goes to a ViewActionHandler built
 * from this adapter and the row's item.
 */
package app.songs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ThemeItem
import app.listeners.ServiceAction
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.R

/** The colour themes; the row of [selectedTheme] is marked, a tap selects a theme. */
class ThemeAdapter(val listener: ServiceAction?, val items: List<ThemeItem>, val names: List<String>) :
    RecyclerView.Adapter<ThemeAdapter.Row>() {
    var selectedTheme: Int = 0

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 24, 24, 24)
            setTextColor(context.getColor(R.color.layout_text))
        })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        // names is indexed by the theme id, not by position, so it needs an entry at every id that
        // items uses, while items may come in any order.
        holder.text.text = names[item.id]
        holder.text.isSelected = item.id == selectedTheme
        holder.text.alpha = if (item.id == selectedTheme) 1.0f else 0.5f
        holder.text.setOnClickListener(ViewActionHandler(27, this, item)::invoke)
    }

    override fun getItemCount(): Int = items.size
}
