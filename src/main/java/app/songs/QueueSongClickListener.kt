package app.songs

import android.view.View
import app.ui.adapter2.QueueAdapter

/** A queue row's more button (0: the adapter's `extra`) or the row (1: its click listener), with the row's song. */
class QueueSongClickListener(val adapter: QueueAdapter, val item: QueueSongDataModel, val action: Int) : (View) -> Unit {
    /**
     * Only action 0 goes to extra, any other to clickListener; a null handler makes it do nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        ((if (action == 0) adapter.extra else adapter.clickListener) as ((Any?) -> Any?)?)?.invoke(item.songData)
    }
}
