/*
 * Split iterator that finds one-character separators. b scans from start for the first character
 * the strategy's CharMatcherIs accepts and returns its index, or -1 if none remains; a returns the
 * index just past that separator.
 */
package charmatcher;

import splitstrategy.SplitStrategy;
import textsplit.TextSplitter;

public final class CharSplitIterator extends com.google.common.base.b_2 {
    public final SplitStrategy strategy;

    public CharSplitIterator(SplitStrategy strategy, TextSplitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);
        this.strategy = strategy;
    }

    @Override
    public int a(int index) {
        // A separator is always one character, so the next piece begins at index + 1.
        return index + 1;
    }

    @Override
    public int b(int start) {
        // The strategy's matcher must be a CharMatcherIs; any other matcher type throws
        // ClassCastException here.
        CharMatcherIs matcher = (CharMatcherIs) strategy.matcher;

        CharSequence toSplit;
        int length;
        for (toSplit = c, length = toSplit.length(), com.bumptech.glide.c_2.t(start, length); start < length; ++start) {
            if (matcher.matches(toSplit.charAt(start))) {
                return start;
            }
        }

        return -1;
    }
}
