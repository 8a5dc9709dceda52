/*
 * Handles clicks on a search history row of a SelectableListAdapter. With type 0 it deletes the
 * row and passes its text to the adapter's source handler. Any other type passes the text to the
 * adapter's selected handler. Rows are matched by text, not by identity.
 */
package app.songs

import app.search.events.SearchActionHandler
import app.ui.adapter.SelectableListAdapter

/**
 * Click listener for Search History Adapter
 */
class SearchHistoryClickListener(
    val adapter: SelectableListAdapter,
    val historyItem: SearchQueryHistoryModel,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(t1: Any?): Any {
        when (type) {
            0 -> {
                val model = historyItem
                val value = model.text
                val itemCollection = adapter.items as ArrayList<*>

                // Find position of item to remove
                var removePosition = -1
                // Only the first row whose text equals the clicked text is removed. For example,
                // of two entries that both read "rock", only the earlier one goes, and the source
                // handler still runs when no row matched.
                for (i in itemCollection.indices) {
                    if ((itemCollection[i] as SearchQueryHistoryModel).text == value) {
                        removePosition = i
                        break
                    }
                }

                // Remove item from list
                if (removePosition >= 0) {
                    itemCollection.removeAt(removePosition)
                    adapter.notifyItemRemoved(removePosition)
                }

                (adapter.source as SearchActionHandler).invoke(model.text)
            }

            else -> (adapter.selected as SearchActionHandler).invoke(historyItem.text)
        }

        return Unit
    }
}
