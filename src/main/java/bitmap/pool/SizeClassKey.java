/*
 * Pool key built from a size and an array class, with value equality over both. returnToPool
 * offers the key to its factory's bounded deque, where it is dropped if 20 keys are already held.
 */
package bitmap.pool;

public final class SizeClassKey implements ActivityComponent {
    public final PoolFactory pool;
    public int size;
    public Class arrayClass;

    public SizeClassKey(PoolFactory factory) {
        this.pool = factory;
    }

    @Override
    public final void returnToPool() {
        this.pool.offerToPool(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof SizeClassKey) {
            SizeClassKey key = (SizeClassKey) other;
            return this.size == key.size && this.arrayClass == key.arrayClass;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is size times 31 plus the class hash, or 0 for a null class; for example, size
        // 2 with no class hashes to 62.
        int h = this.size * 31;
        Class clazz = this.arrayClass;
        return h + (clazz != null ? clazz.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
