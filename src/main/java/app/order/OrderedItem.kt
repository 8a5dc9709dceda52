package app.order

/** An item kept at a position that the user chose. */
interface OrderedItem {
    /**
     * The position the user chose; sorting by it keeps their order.
     */
    val order: Int
}
