/*
 * Pairs sequence with transformer; every iterator() call returns a new TransformingIterator over
 * this.
 */
package app.adapters

import functions.Callback1

class TransformingSequence(val sequence: ObjectIterable, val transformer: Callback1) : ObjectIterable {
    override fun iterator(): Iterator<Any?> {
        return TransformingIterator(this)
    }
}
