/*
 * View event for a new sort field and direction. equals compares both with !==, so two events
 * match only when they hold the same SortType instances, and the hash combines both with 31.
 */
package app.songs2

import app.events.ViewEvent
import com.pelnotra.music.app.model.SortType

class SortChangedEvent(val sortBy: SortType, val sortOrder: SortType) : ViewEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortChangedEvent) return false
        if (sortBy !== other.sortBy) return false
        if (sortOrder !== other.sortOrder) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sortBy.hashCode()
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString() = "ChangeSort(sortBy=$sortBy, sortOrder=$sortOrder)"
}
