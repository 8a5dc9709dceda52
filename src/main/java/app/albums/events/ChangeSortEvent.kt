/*
 * Value object for a chosen sort field and sort order, with equality, hash and text built from
 * both fields.
 */
package app.albums.events

import com.pelnotra.music.app.model.SortType

class ChangeSortEvent(val sortBy: SortType, val sortOrder: SortType) : com.facebook.appevents.c_2() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ChangeSortEvent) return false

    if (this.sortBy != other.sortBy) return false
    return this.sortOrder == other.sortOrder
  }

  override fun hashCode(): Int {
    // The hash is sortBy times 31 plus sortOrder, so swapping the two values usually changes the
    // hash, in line with equals comparing each field in its own place.
    return sortOrder.hashCode() + this.sortBy.hashCode() * 31
  }

  override fun toString(): String {
    return "ChangeSort(sortBy=" + this.sortBy + ", sortOrder=" + this.sortOrder + ")"
  }
}
