/*
 * Keeps its own mutable list of SongData for a RecyclerView and draws it with one of two layouts
 * chosen by type: 0 gives the queue row with a drag handle, and any other value gives the compact
 * recommend row. Whole-list updates all go through submitItems, which redraws every row. Single
 * changes use addSong, removeSongs and replaceSong. attach wires an ItemTouchHelper whose drags
 * reorder items in place. Listeners created in bind call back into onSongsChanged and
 * onSongClicked.
 */
package app.songs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.ItemSongSelectForRecommendBinding as CompactSongItemBinding
import databinding.ItemAddToQueueBinding
import views.setClickListener

/**
 * Adapter for SongData
 */
class SongListAdapter(
    val onSongsChanged: (SongData, List<SongData>) -> Any?,
    val onSongClicked: (SongData) -> Any?,
    val type: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The list members its callers use (the base list adapter of the first commit is not written yet).
    val items: MutableList<SongData> = ArrayList()
    val currentList: List<SongData> get() = items
    val songs: List<SongData> get() = items
    var title: String = ""
    private var touchHelper: ItemTouchHelper? = null

    override fun getItemCount() = items.size

    /**
     * Every row inflates the one layout from getLayoutRes into an empty anonymous holder, and bind
     * looks up the views itself each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bind(holder.itemView, items[position], position, holder)

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<SongData>) {
        // The copy is taken before clearing because list may be items itself. Without the copy,
        // clearing would also empty the source and the adapter would end up with no rows.
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    /**
     * A null list is shown as empty. onCommitted runs synchronously right after, because the items
     * are replaced directly with no diffing.
     */
    fun submitList(list: List<SongData>?, onCommitted: (() -> Unit)? = null) {
        submitItems(list.orEmpty())
        onCommitted?.invoke()
    }

    fun setData(list: List<SongData>, title: String = "") {
        this.title = title
        submitItems(list)
    }

    fun bind(title: String) {
        this.title = title
    }

    // The names the library's event handlers use for the same list operations.
    val list: List<SongData> get() = items
    fun setItems(list: List<SongData>) = submitItems(list)
    fun removeSong(song: SongData) = removeSongs(listOf(song))

    /**
     * The new row is announced at the last index; for example, with 3 items the song lands at
     * index 3.
     */
    fun addSong(song: SongData) {
        items.add(song)
        notifyItemInserted(items.size - 1)
    }

    /** Rows move by dragging their handle; [onMoved] runs after each move. */
    fun attach(recyclerView: RecyclerView, onMoved: () -> Unit) {
        // Only up and down drags are enabled, and the swipe directions are 0, so onSwiped is not
        // reached.
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val a = from.bindingAdapterPosition
                val b = to.bindingAdapterPosition
                // Removing at a and inserting at b of the shortened list matches notifyItemMoved.
                // For example, a=0 and b=2 on [A,B,C] gives [B,C,A].
                items.add(b, items.removeAt(a))
                notifyItemMoved(a, b)
                // ItemTouchHelper calls onMove for each step while the row crosses its neighbours,
                // so onMoved can run several times during one drag.
                onMoved()
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).also { it.attachToRecyclerView(recyclerView) }
    }

    fun getLayoutRes(): Int {
        return when (type) {
            0 -> R.layout.item_add_to_queue
            else -> R.layout.item_song_select_for_recommend
        }
    }

    fun bind(view: View, item: SongData, position: Int, holder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> {
                ItemAddToQueueBinding.bind(view).apply {
                    this.cacText.text = item.title
                    this.cacDesc.text = item.artist
                    ActivityNavigator.loadSongIcon(this.imageCacIcon, item, 0, 0, 6)
                    this.root.setClickListener(
                        SongClickListener(this@SongListAdapter, item, 0)
                    )
                    this.pbCacProgress.setClickListener(
                        SongClickListener(this@SongListAdapter, item, 1)
                    )
                    // Pressing the handle starts the drag on ACTION_DOWN. Returning false leaves
                    // the event to the view's other touch handling.
                    this.iconCac.setOnTouchListener { _, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper?.startDrag(holder)
                        false
                    }
                }
            }

            else -> {
                CompactSongItemBinding.bind(view).apply {
                    this.txtTitle.text = item.title
                    this.txtArtist.text = item.artist
                    ActivityNavigator.loadSongIcon(this.imgIcon, item, 0, 0, 6)
                    this.root.setClickListener(
                        CompactSongClickListener(this@SongListAdapter, item, 0)
                    )
                    this.buttonRemoveItem.setClickListener(
                        CompactSongClickListener(this@SongListAdapter, item, 1)
                    )
                }
            }
        }
    }

    /**
     * For each given song, the first item with the same id is removed and announced at once, so
     * later lookups use current positions. For example, removing [A,C] from [A,B,C] removes A at
     * 0, then C at 1. Songs that are not found are skipped, and both type branches behave the
     * same.
     */
    fun removeSongs(songList: List<SongData>) {
        when (type) {
            0 -> {
                val items = this.items as ArrayList<SongData>
                if (!songList.isEmpty()) {
                    for (song in songList) {
                        val index = items
                            .indexOfFirst { it.id == song.id }
                        if (index != -1) {
                            items.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    }
                }
            }

            else -> {
                val items = this.items as ArrayList<SongData>
                if (!songList.isEmpty()) {
                    for (song in songList) {
                        val index = items
                            .indexOfFirst { it.id == song.id }
                        if (index != -1) {
                            items.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every item sharing song's id is replaced by song, and the rebuilt list is resubmitted, which
     * redraws all rows.
     */
    fun replaceSong(song: SongData) {
        when (type) {
            0 -> {
                val list = (items as ArrayList<SongData>).map { if (it.id == song.id) song else it }
                submitItems(list)
            }

            else -> {
                val list = (items as ArrayList<SongData>).map { if (it.id == song.id) song else it }
                submitItems(list)
            }
        }
    }
}
