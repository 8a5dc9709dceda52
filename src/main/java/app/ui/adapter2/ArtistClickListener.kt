/*
 * Holds the click callback for an artist search row, passing the artist to a SearchActionHandler
 * kept on the QueueAdapter.
 */
package app.ui.adapter2

import android.view.View
import app.data.ArtistData
import app.search.events.SearchActionHandler

class ArtistClickListener(
    val binder: QueueAdapter,
    val artist: ArtistData,
    val clickAction: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The row uses action 0 to reach clickListener, while the more button uses 1 to reach
        // extra; both are looked up only when the click happens.
        when (clickAction) {
            0 -> {
                (binder.clickListener as SearchActionHandler?)?.invoke(artist)
            }

            else -> {
                (binder.extra as SearchActionHandler?)?.invoke(artist)
            }
        }
    }
}
