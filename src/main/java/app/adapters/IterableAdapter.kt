/*
 * Turns the stored source into an Iterator, with kind choosing how source is read; each branch
 * casts source to the type that kind expects and throws ClassCastException on a mismatch.
 */
package app.adapters

import app.coroutines.ContinuationUtils
import app.functions.Callback2
import app.iterators.SourceIterator
import app.text.CharSequenceIterator

// Builds an iterator over source; kind selects how source is interpreted.
class IterableAdapter(@JvmField val source: Any?, @JvmField val kind: Int) : IteratorSource<Any?> {

    /**
     * Fixes kind at 0, so the block is run as a coroutine-backed sequence.
     */
    constructor(block: Callback2<Any?, Any?, Any?>) : this(block, 0)

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> {
        when (this.kind) {
            0 -> {
                val sequenceIterator = SequenceIterator<Any?>()
                // The same iterator is passed twice and keeps the returned continuation, linking
                // the block to the iterator it feeds.
                sequenceIterator.continuation = ContinuationUtils.createCoroutine(this.source as Callback2<Any?, Any?, Any?>, sequenceIterator, sequenceIterator)
                return sequenceIterator
            }
            1 -> {
                return this.source as Iterator<Any?>
            }
            2 -> {
                return IteratorWrapper(this.source, 0)
            }
            3 -> {
                return CharSequenceIterator(this.source as CharSequence)
            }
            4 -> {
                return (this.source as Array<*>).iterator()
            }
            5 -> {
                return (this.source as Iterable<*>).iterator()
            }
            else -> {
                // Any kind outside 0–5, such as 7, wraps this adapter itself.
                return SourceIterator(this)
            }
        }
    }
}
