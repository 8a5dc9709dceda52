/*
 * Random-access view over the range from fromIndex inclusive to toIndex exclusive of another
 * ReadOnlyList. Elements are read through from the source, not copied. The range is checked
 * against the source size once, in the constructor, and the view's size is fixed then.
 */
package app.collections.readonly;

import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    public final int size;
    public final ReadOnlyList source;
    public final int offset;

    public ReadOnlySubList(ReadOnlyList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        Companion companion = ReadOnlyList.Companion;
        int size = source.size();
        companion.getClass();
        Companion.checkRangeIndexes(fromIndex, toIndex, size);
        this.size = toIndex - fromIndex;
    }

    @Override
    public final Object get(int index) {
        Companion companion = ReadOnlyList.Companion;
        int i = this.size;
        companion.getClass();
        // Checks the index against this view's own size, then shifts it by offset. For a view from
        // 2 to 5, get(1) reads source element 3.
        Companion.checkElementIndex(index, i);
        return this.source.get(this.offset + index);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Companion companion = ReadOnlyList.Companion;
        int currentSize = this.size;
        companion.getClass();
        Companion.checkRangeIndexes(fromIndex, toIndex, currentSize);
        // Builds the nested view directly on the original source with combined offsets, so views
        // never chain. subList(1, 3) of the 2-to-5 view covers source 3 to 5.
        ReadOnlyList readOnlyList = this.source;
        int start = this.offset;
        return new ReadOnlySubList(readOnlyList, start + fromIndex, start + toIndex);
    }
}
