/*
 * Makes pool keys chosen by keyType: 0 gives SizeClassKey and anything else gives ArrayKey.
 * super(0) gives the factory a 20-slot ArrayDeque.
 */
package bitmap.pool;

public final class PoolFactory extends CapabilityCheck {
    public final int keyType;

    public PoolFactory(int i) {
        super(0);
        this.keyType = i;
    }

    public final ActivityComponent create() {
        switch (this.keyType) {
            case 0:
                return new SizeClassKey(this);
            default:
                return new ArrayKey(this);
        }
    }
}
