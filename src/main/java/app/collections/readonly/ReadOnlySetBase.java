/*
 * Abstract set base whose size() is final and returns the abstract elementCount, so subclasses
 * report their size only through that hook.
 */
package app.collections.readonly;

import java.util.AbstractSet;
import java.util.Set;

import app.markers.KotlinSet;

public abstract class ReadOnlySetBase extends AbstractSet<Object> implements Set<Object>, KotlinSet {
    public ReadOnlySetBase() {
    }

    @Override
    public final int size() {
        return elementCount();
    }

    public abstract int elementCount();

    // Overload for subclasses; the argument is ignored.
    public ReadOnlySetBase(int i) {
    }
}
