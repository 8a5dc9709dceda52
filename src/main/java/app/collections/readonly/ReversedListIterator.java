/*
 * Reverses a list iterator over the backing ArrayList by swapping its directions. next and hasNext
 * use the delegate's previous side, and previous and hasPrevious use its next side. Indices are
 * mirrored through the list's last index. remove and set act on whichever element the delegate
 * returned last.
 */
package app.collections.readonly;

import java.util.ListIterator;

import app.markers.KotlinIterable;

public final class ReversedListIterator implements ListIterator<Object>, KotlinIterable {
    public final ReversedList list;
    public final ListIterator<Object> delegate;

    public ReversedListIterator(ReversedList list, int index) {
        this.list = list;
        this.delegate = list.backingList.listIterator(CollectionUtils.reversePositionIndex(index, list));
    }

    @Override
    public void add(Object object) {
        // After inserting, the delegate steps back over the new element. A following next() then
        // skips it, and previous() returns it.
        delegate.add(object);
        delegate.previous();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        // With four elements lastIndex is 3, so a delegate previousIndex of 3 gives nextIndex 0.
        int previousIndex = delegate.previousIndex();
        return kotlin.collections.CollectionsKt.getLastIndex(list) - previousIndex;
    }

    @Override
    public Object previous() {
        return delegate.next();
    }

    @Override
    public int previousIndex() {
        // With four elements and a delegate nextIndex of 4, this gives 3 - 4 = -1.
        int nextIndex = delegate.nextIndex();
        return kotlin.collections.CollectionsKt.getLastIndex(list) - nextIndex;
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public void set(Object object) {
        delegate.set(object);
    }
}
