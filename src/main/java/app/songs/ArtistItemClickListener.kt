package app.songs

import android.view.View
import app.data.ArtistData
import app.ui.adapter2.QueueAdapter

/** An artist cell's tap (0 grid, 2 list: the adapter's click handler) or its more button (1, 3: its long-click handler). */
class ArtistItemClickListener(val adapter: QueueAdapter, val artist: ArtistData, val action: Int) : (View) -> Unit {
    /**
     * Actions 0 and 2 go to payload, any other to clickListener; a null handler makes the tap do
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        ((if (action == 0 || action == 2) adapter.payload else adapter.clickListener) as ((Any?) -> Any?)?)?.invoke(artist)
    }
}
