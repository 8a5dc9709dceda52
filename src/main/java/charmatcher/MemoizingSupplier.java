/*
 * Supplier that calls its delegate once and caches the result, using double-checked locking. After
 * the value is stored, the volatile delegate field is switched to the shared ALREADY_COMPUTED
 * sentinel, and later calls return the cached value without locking.
 */
package charmatcher;

import sentinel.SentinelSupplier;

public final class MemoizingSupplier implements Supplier {

    /**
     * Being volatile, the write of the sentinel publishes the earlier write to value to threads
     * that read delegate without the lock.
     */
    public volatile Supplier delegate;
    public Object value;

    public static final SentinelSupplier ALREADY_COMPUTED = new SentinelSupplier(2);
    public final Object lock = new Object();

    public MemoizingSupplier(Supplier delegate) {
        // getClass() makes a null delegate throw NullPointerException at construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        Supplier delegate = this.delegate;
        if (delegate != ALREADY_COMPUTED) {
            synchronized(this.lock) {
                // Checked again under the lock so only one thread runs the delegate; if get
                // throws, the delegate stays in place and a later call retries.
                if (this.delegate != ALREADY_COMPUTED) {
                    this.value = this.delegate.get();
                    this.delegate = ALREADY_COMPUTED;
                    return this.value;
                }
            }
        }

        return this.value;
    }

    @Override
    public String toString() {
        Object delegate = this.delegate;
        return "Suppliers.memoize(" + (delegate == ALREADY_COMPUTED ? "<supplier that returned " + value + ">" : delegate) + ")";
    }

}
