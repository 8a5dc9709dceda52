package app.genre.bridge

import pairs.PairItem

/** What `PairDispatchHandler` hands the item bound at construction and the one it receives. */
interface PairHost {
    /**
     * first is the item bound at construction, second the one received.
     */
    fun handlePair(first: PairItem, second: PairItem)
}
