/*
 * Describes one of two primitive array kinds by a type code: 0 means byte[], and any other value
 * means int[]. The length, the per-element byte size and the pool name all branch on the same
 * code.
 */
package bitmap.pool;

public final class ArrayAdapter {
    public final int type;

    public ArrayAdapter(int t) {
        this.type = t;
    }

    /**
     * A code that does not match the array passed in makes the cast fail with ClassCastException.
     */
    public final int getLength(Object array) {
        switch (this.type) {
            case 0:
                return ((byte[]) array).length;
            default:
                return ((int[]) array).length;
        }
    }

    public final int getElementSize() {
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getArrayName() {
        switch (this.type) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
