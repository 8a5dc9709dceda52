/*
 * Source of one value read through get; MemoizingSupplier wraps one to cache its result.
 */
package charmatcher;

public interface Supplier {

    Object get();
}
