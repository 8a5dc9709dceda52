/*
 * Moves the single highlighted sort option in a SelectableListAdapter when a row is clicked. The
 * current SortType is kept in adapter.source for type 0 and in adapter.selected otherwise. The
 * listener finds the row that holds the old value, stores the clicked option's SortType, and
 * redraws both the old and the clicked rows with the new SortType as the payload.
 */
package app.songs

import app.ui.adapter.SelectableListAdapter
import com.pelnotra.music.app.model.SortType

/**
 * Click listener for sort option items
 */
class SortOptionClickListener(
    val adapter: SelectableListAdapter,
    val sortOption: SortDataModel,
    val position: Int,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(t1: Any?): Any {
        when (type) {
            0 -> {
                val selectedSortOption = adapter.source as SortType?
                val itemCollection = adapter.items as ArrayList<*>

                // Rows are matched by sortType and the first match wins. oldPos stays -1 when no
                // row holds the previous value, for example when nothing was selected yet.
                var oldPos = -1
                for (i in itemCollection.indices) {
                    if ((itemCollection[i] as SortDataModel).sortType == selectedSortOption) {
                        oldPos = i
                        break
                    }
                }

                adapter.source = sortOption.sortType
                adapter.notifyItemChanged(oldPos, adapter.source)
                // When the clicked row was already selected, oldPos equals position, so that row
                // is notified twice.
                adapter.notifyItemChanged(position, adapter.source as SortType?)
            }
            else -> {
                val selectedSortOption = adapter.selected as SortType?
                val itemCollection = adapter.items as ArrayList<*>
                var oldPos = -1
                for (i in itemCollection.indices) {
                    if ((itemCollection[i] as SortDataModel).sortType == selectedSortOption) {
                        oldPos = i
                        break
                    }
                }

                adapter.selected = sortOption.sortType
                adapter.notifyItemChanged(oldPos, adapter.selected)
                adapter.notifyItemChanged(position, adapter.selected as SortType?)
            }
        }

        return Unit
    }
}
