/*
 * Contract for handing out, taking back, clearing and trimming bitmaps requested by two ints and a
 * config.
 */
package bitmap.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int i, int i2, Bitmap.Config config);

    void clearMemory();

    void put(Bitmap bitmap);

    Bitmap obtain(int i, int i2, Bitmap.Config config);

    void trimMemory(int i);
}
