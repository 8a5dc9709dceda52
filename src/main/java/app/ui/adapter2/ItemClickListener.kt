/*
 * Click handler that passes its song to one of the adapter's two callbacks, chosen by type.
 */
package app.ui.adapter2

import app.search.events.SearchActionHandler
import app.ui.adapter.ViewActionHandler

import android.view.View
import app.data.SongData

class ItemClickListener(
    private val adapter: QueueAdapter,
    private val songData: SongData,
    private val type: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Any nonzero type uses extra. A null handler ignores the click.
        if (type != 0) {
            (adapter.extra as SearchActionHandler?)?.invoke(songData)
        } else {
            (adapter.clickListener as ViewActionHandler?)?.invoke(songData)
        }
    }
}
