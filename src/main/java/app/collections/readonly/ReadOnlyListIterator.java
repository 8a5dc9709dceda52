/*
 * Bidirectional iterator over a ReadOnlyList that keeps its cursor in the inherited index field.
 * It refuses add and set with UnsupportedOperationException. The constructor checks the start
 * index as a position against the list's current size before storing it. previous, nextIndex and
 * previousIndex all work from that cursor.
 */
package app.collections.readonly;

import app.iterators.SerialIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends SerialIterator implements ListIterator<Object> {
    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list, 5);
        this.list = list;
        Companion companion = ReadOnlyList.Companion;
        ReadOnlyList readOnlyList = this.list;
        int size = readOnlyList.size();
        companion.getClass();
        Companion.checkPositionIndex(index, size);
        this.index = index;
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        // At cursor 0 this throws instead of reading index -1.
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves the cursor back before reading. From cursor 2 this returns element 1 and leaves
        // the cursor at 1, and previousIndex then reports 0.
        int i = this.index - 1;
        this.index = i;
        return this.list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
