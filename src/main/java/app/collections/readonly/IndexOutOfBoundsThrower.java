/*
 * Callback that always throws IndexOutOfBoundsException naming the index given at construction, so
 * for index 3 the message ends "at index 3.". A non-Integer argument fails the cast first.
 */
package app.collections.readonly;

import app.functions.Callback1;

public final class IndexOutOfBoundsThrower implements Callback1 {
    public final int index;

    public IndexOutOfBoundsThrower(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.index + '.');
    }
}
