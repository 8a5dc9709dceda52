/*
 * Iterable over the pieces of a string; each iterator() call asks the splitter's SplitStrategy for
 * a new pass over the text, and toString joins the pieces inside brackets with ", ".
 */
package charmatcher;

import joining.ListJoiner;
import splitstrategy.SplitStrategy;
import textsplit.TextSplitter;

import java.util.Iterator;

public final class SplitIterable implements Iterable {

    /**
     * Despite its name, this holds the text to be split, not a separator.
     */
    public final String separator;
    public final TextSplitter splitter;

    public SplitIterable(TextSplitter splitter, String toSplit) {
        this.separator = toSplit;
        this.splitter = splitter;
    }

    @Override
    public Iterator iterator() {
        // The splitter's strategy is cast to SplitStrategy, so another type throws
        // ClassCastException.
        return ((SplitStrategy) splitter.strategy).iterator(splitter, separator);
    }

    @Override
    public String toString() {
        ListJoiner joiner  = new ListJoiner(", ", 1);
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // toString runs a whole new split pass through iterator() each time it is called.
        joiner.appendTo(builder, iterator());
        builder.append(']');

        return builder.toString();
    }

}
