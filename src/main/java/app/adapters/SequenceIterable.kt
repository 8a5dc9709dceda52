/*
 * Presents differently typed sources as one Iterable; each iterator() call casts source by kind,
 * so a mismatched pair throws ClassCastException only then.
 */
package app.adapters

import items.ItemSource
import descriptors.SerialIterator
import functions.Action
import markers.KotlinIterable

// kind selects how the iterator is obtained from source.
class SequenceIterable(val source: Any?, val kind: Int) : Iterable<Any?>, KotlinIterable {
    override fun iterator(): Iterator<Any?> {
        when(kind) {
            0 -> {
                return (source as ObjectIterable).iterator()
            }
            1 -> {
                return SerialIterator(source as ItemSource)
            }
            2 -> {
                return (source as Array<Any?>).iterator()
            }
            else -> {
                // Every kind besides 0, 1 and 2 invokes source anew per iterator() call.
                return IteratorAdapter((source as Action).invoke() as Iterator<Any?>)
            }
        }
    }
}
