package sorting

import com.pelnotra.music.app.model.SortType

/** Keeps the sort type last chosen in a sort sheet. */
object SortTracker {
    /**
     * Null until a sort is first chosen; only onSortSelected sets it.
     */
    var lastSelected: SortType? = null
        private set

    fun onSortSelected(type: SortType) {
        lastSelected = type
    }
}
