/*
 * Builds video list rows in code, each a horizontal LinearLayout holding a weighted title and a
 * more icon. Binding fills the title with the video's name, length and file size, sends a row tap
 * to the base adapter's listener, and builds a popup menu from whichever action handlers are set.
 */
package ch

import android.content.Context
import android.text.format.DateUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.R
import zh.BaseVideoAdapter

/** A video row: title, length and size; a tap plays it, its more button opens the video's menu. */
class VideoAdapter(private val context: Context) : BaseVideoAdapter<VideoAdapter.Row>() {
    class Row(view: LinearLayout, val title: TextView, val more: ImageView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val title = TextView(context).apply {
            // Width 0 with weight 1 lets the title take all the space the more icon leaves.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setTextColor(context.getColor(R.color.layout_text))
        }
        val more = ImageView(context).apply {
            id = R.id.video_more
            setImageResource(R.drawable.ic_player_more)
            contentDescription = context.getString(R.string.video_menu)
        }
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(24, 24, 24, 24)
            addView(title)
            addView(more)
        }
        return Row(row, title, more)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val video = items[position]
        holder.title.text = context.getString(
            R.string.video_row, video.title, DateUtils.formatElapsedTime(video.duration / 1000), video.getFormattedFileSize(context)
        )
        // bindingAdapterPosition is read at tap time, so a row moved since binding reports its
        // current position.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
        holder.more.setOnClickListener { view ->
            val menu = PopupMenu(context, view)
            // Only handlers that are set become entries, so the menu holds between zero and four
            // items.
            val actions = listOfNotNull(
                onPlayAsAudioClick?.let { R.string.video_play_as_audio to it },
                onShareClick?.let { R.string.video_share to it },
                onDeleteClick?.let { R.string.action_delete to it },
                onInfoClick?.let { R.string.information to it }
            )
            // Each entry's item id is its index in actions, which the click listener uses to find
            // its handler; with only share and info set, info gets id 1.
            actions.forEachIndexed { index, (title, _) -> menu.menu.add(0, index, index, title) }
            menu.setOnMenuItemClickListener { item -> actions[item.itemId].second(video); true }
            menu.show()
        }
    }
}

/** Spacing between the video rows. */
typealias VideoItemDecoration = decoration.ListItemDecoration
