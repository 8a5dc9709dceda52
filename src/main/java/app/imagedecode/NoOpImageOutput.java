/*
 * Image output that ignores being disabled and discards every bitmap it is given.
 */
package app.imagedecode;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

public final class NoOpImageOutput implements ImageOutput {
    @Override
    public void onDisabled() {
    }

    @Override
    public void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {
    }
}
