/*
 * Holds the click callback for an album search row; when run, it passes the album to one of two
 * SearchActionHandler slots on the QueueAdapter.
 */
package app.ui.adapter2

import android.view.View
import app.data.AlbumData
import app.search.events.SearchActionHandler

class AlbumClickListener(
    val binder: QueueAdapter,
    val album: AlbumData,
    val clickAction: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Action 0 reads clickListener and any other action reads extra, both at click time; if
        // the slot holds null, the safe call does nothing.
        when (clickAction) {
            0 -> {
                (binder.clickListener as SearchActionHandler?)?.invoke(album)
            }

            else -> {
                (binder.extra as SearchActionHandler?)?.invoke(album)
            }
        }
    }
}
