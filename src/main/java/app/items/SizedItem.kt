package app.items

/** An item with a size in bytes. */
interface SizedItem {
    /**
     * In bytes, so 1048576 is one MiB.
     */
    val size: Long
}
