/*
 * Output slot carrying one decoded Bitmap; release hands it back to the ImageDecoder that created
 * it.
 */
package app.imagedecode;

import android.graphics.Bitmap;

import decoding.BaseOutputBuffer;

public final class ImageOutputBuffer extends BaseOutputBuffer {

    public final ImageDecoder decoder;

    public Bitmap bitmap;

    public ImageOutputBuffer(ImageDecoder decoder) {
        super(1);
        this.decoder = decoder;
    }

    @Override
    public void reset() {
        // Drops the bitmap reference and clears flags, time and the skip marker so the slot can be
        // reused.
        bitmap = null;
        flags = 0;
        timeUs = 0L;
        shouldBeSkipped = false;
    }

    @Override
    public void release() {
        decoder.releaseOutputBuffer(this);
    }
}
