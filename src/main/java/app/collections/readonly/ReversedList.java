/*
 * Presents an ArrayList in reverse order and writes every change through to it. Reads,
 * replacements and removals translate the index with reverseElementIndex, while insertions
 * translate the position with reversePositionIndex. The size is always the backing list's size,
 * and iteration uses ReversedListIterator over the same backing list.
 */
package app.collections.readonly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedList extends ReadOnlyListBase {
    /**
     * Shared with ReversedListIterator, which builds its delegate iterator straight from this
     * field.
     */
    public final ArrayList<Object> backingList;

    public ReversedList(ArrayList<Object> backingList) {
        super(0);
        this.backingList = backingList;
    }

    @Override
    public void add(int index, Object object) {
        backingList.add(
                CollectionUtils.reversePositionIndex(index, this),
                object
        );
    }

    @Override
    public void clear() {
        backingList.clear();
    }

    @Override
    public Object get(int index) {
        return backingList.get(CollectionUtils.reverseElementIndex(index, this));
    }

    @Override
    public Iterator<Object> iterator() {
        // Starts at reversed position 0, the same as listIterator().
        return new ReversedListIterator(this, 0);
    }

    @Override
    public int elementCount() {
        return backingList.size();
    }

    @Override
    public Object removeAt(int index) {
        // Returns the removed element from the backing list, which shrinks both views at once.
        return backingList.remove(CollectionUtils.reverseElementIndex(index, this));
    }

    @Override
    public ListIterator<Object> listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public Object set(int index, Object object) {
        return backingList.set(
                CollectionUtils.reverseElementIndex(index, this),
                object
        );
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return new ReversedListIterator(this, index);
    }
}
