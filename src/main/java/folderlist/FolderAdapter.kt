package folderlist

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.R
import recycler.BaseListAdapter

/** The folders tab's rows: a folder's name and how many of its videos are loaded. */
class FolderAdapter(private val context: Context) : BaseListAdapter<FolderItem, FolderAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The pages of videos asked for after the first (the scroll listener's offset); a reload starts again. */
    var pages = 0

    /**
     * pages is reset before the items, so the next load after a reload starts from the first page
     * again.
     */
    override fun clear() {
        pages = 0
        super.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row = Row(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Padding is in pixels, not dp.
        setPadding(24, 24, 24, 24)
        setTextColor(context.getColor(R.color.layout_text))
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val folder = items[position]
        // The count is of the videos loaded so far, not every video in the folder.
        holder.text.text = context.getString(R.string.video_folder_row, folder.name, folder.videos.size)
        // The position is read at click time, so it stays current after rows move. It can be
        // NO_POSITION (-1) during a change. A null listener makes the tap do nothing.
        holder.text.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
