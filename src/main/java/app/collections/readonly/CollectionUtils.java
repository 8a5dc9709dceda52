package app.collections.readonly;

import java.util.List;

/** Maps a ReversedList index to its backing list's index; an index out of range fails in the backing list. */
final class CollectionUtils {
    /**
     * Element index: for size 5, index 0 maps to 4 and index 4 maps to 0.
     */
    static int reverseElementIndex(int index, List<?> list) {
        return list.size() - 1 - index;
    }

    /**
     * Position index, range 0..size: for size 5, 0 maps to 5 and 5 maps to 0.
     */
    static int reversePositionIndex(int index, List<?> list) {
        return list.size() - index;
    }
}
