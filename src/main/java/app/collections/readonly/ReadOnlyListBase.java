/*
 * Abstract list base that makes size() and remove(int) final and forwards them to the abstract
 * elementCount and removeAt. Subclasses therefore supply counting and removal only through those
 * two hooks.
 */
package app.collections.readonly;

import java.util.AbstractList;
import java.util.List;

import app.markers.KotlinList;

public abstract class ReadOnlyListBase extends AbstractList<Object> implements List<Object>, KotlinList {
    public ReadOnlyListBase() {
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return elementCount();
    }

    public abstract int elementCount();

    public abstract Object removeAt(int index);

    // Overload for subclasses; the argument is ignored.
    public ReadOnlyListBase(int i) {
    }
}
