package app.common

/** An entry that sorts by its order. */
interface SortableEntry {
    /**
     * The sort key. No range is set, so negative values and ties can occur.
     */
    val order: Int
}
