/*
 * Adapter with a single placeholder row that shows how many songs are hidden, hiding that text
 * entirely when the count is zero.
 */
package app.songs2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapters.SwitchAction
import app.base.ListAdapter
import app.functions.IndexedLambda
import app.songs.ListViewHolder
import app.views.ViewFinder
import viewutil.AppContextHolder
import com.pelnotra.music.app.R

class HiddenSongsHeaderAdapter(val callback: SwitchAction) : ListAdapter<Any>() {
    var hiddenSongCount: Int = 0

    init {
        // The single item only gives the adapter one row to bind; SongsFragmentHandler sets
        // hiddenSongCount and refreshes position 0.
        items.add(0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_hidden_song_header
    }

    override fun bind(
        view: View,
        o: Any,
        position: Int,
        holder: ListViewHolder
    ) {
        val header = ViewFinder.findChildView<TextView>(2131362123, view)
        // A layout that lacks this view fails fast, with the resource name in the message.
        if (header == null) {
            val resourceName = view.resources.getResourceName(2131362123)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val root = view as LinearLayout
        if (hiddenSongCount == 0) {
            header.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
        }
        // The count is formatted into the hidden_songs string even while the header is hidden; for
        // example, 3 becomes the argument "3".
        header.text = view.getContext().getString(R.string.hidden_songs, hiddenSongCount.toString() + "")
        AppContextHolder.setClickListener(header, IndexedLambda(this, 2))
    }
}
