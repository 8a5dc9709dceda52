package app.items

/** An item with a length in milliseconds. */
interface DurationItem {
    /**
     * In milliseconds, so 90000 is a minute and a half.
     */
    val duration: Long
}
