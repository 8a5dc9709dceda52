/*
 * Calls host.handlePair with the stored first PairItem and the PairItem it receives.
 */
package app.genre.bridge

import pairs.PairItem

class PairDispatchHandler(val host: PairHost, val first: PairItem) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val second = p1 as PairItem
        host.handlePair(first, second)
    }
}
