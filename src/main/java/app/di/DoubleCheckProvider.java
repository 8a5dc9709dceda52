/*
 * Lazily computes a delegate Provider's value once and caches it, using double-checked locking
 * over two volatile fields. wrap stores the UNINITIALIZED sentinel and the delegate. The first
 * get() calls the delegate inside a lock on the wrapper, publishes the result and drops the
 * delegate. Later calls return the cached value without locking.
 */
package app.di;

public final class DoubleCheckProvider implements Provider {

    /**
     * Compared by identity, so a delegate that returns null is still cached after one call.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider provider;

    public volatile Object instance;

    /**
     * An existing DoubleCheckProvider is returned unchanged, so a value is never wrapped twice.
     */
    public static <P extends Provider> Provider wrap(P delegate) {
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        DoubleCheckProvider wrapper = new DoubleCheckProvider();
        wrapper.instance = UNINITIALIZED;
        wrapper.provider = delegate;
        return wrapper;
    }

    public static <P extends Provider> Provider wrapNonNull(P delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }

        return wrap(delegate);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // Java monitors are reentrant, so if the delegate calls back into this get()
                    // on the same thread, the inner call can store its own result before this one
                    // returns.
                    result = provider.get();

                    Object currentInstance = instance;

                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }

                    instance = result;

                    // instance is written first, so a reader that sees the cached value never
                    // needs provider again.
                    provider = null;
                }
            }
        }
        return result;
    }
}
