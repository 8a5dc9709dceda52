/*
 * Decodes one compressed image held in an input buffer into a Bitmap on an ImageOutputBuffer, with
 * one input and one output buffer given to the base decoder. decode picks a size limit from the
 * display size, or 4096 without a context. It passes that limit and the buffer's backing array to
 * PublicKeyFetcher.decodeBitmap. Failures are reported by returning an ImageDecoderException
 * rather than throwing it.
 */
package app.imagedecode;

import util.Checks;
import util.DisplayUtil;

import decoding.BaseDecoder;
import decoding.BaseOutputBuffer;
import decoding.InputBuffer;

import bitmaps.PublicKeyFetcher;

import android.content.Context;
import android.graphics.Point;

import androidx.media3.common.ParserException;
import androidx.media3.decoder.DecoderException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ImageDecoder extends BaseDecoder {

    public final Context context;
    public final int sampleSize;

    public ImageDecoder(Context context) {
        super(new InputBuffer[1], new ImageOutputBuffer[1]);
        this.context = context;
        // Always -1 here, so decode works the limit out from the display on every call.
        this.sampleSize = -1;
    }

    @Override
    public InputBuffer createInputBuffer() {
        return new InputBuffer(1);
    }

    @Override
    public BaseOutputBuffer createOutputBuffer() {
        return new ImageOutputBuffer(this);
    }

    @Override
    public DecoderException createUnexpectedDecodeException(Throwable error) {
        return new ImageDecoderException("Unexpected decode error", error);
    }

    @Override
    public DecoderException decode(
            InputBuffer inputBuffer, BaseOutputBuffer outputBuffer, boolean reset) {
        ImageOutputBuffer imageOutputBuffer = (ImageOutputBuffer) outputBuffer;
        ByteBuffer inputData = inputBuffer.data;
        // Throws NullPointerException when the input buffer has no data.
        inputData.getClass();
        Checks.checkArgument(inputData.hasArray());
        // Only the backing array and the remaining byte count are passed on, so the data must
        // start at array index zero.
        Checks.checkState(inputData.arrayOffset() == 0);
        try {
            int sampleSize = this.sampleSize;
            if (sampleSize == -1) {
                if (context != null) {
                    Point screenSize = DisplayUtil.getDisplaySize(context);
                    int width = screenSize.x;
                    int height = screenSize.y;
                    androidx.media3.common.b_2 format = inputBuffer.format;
                    if (format != null) {
                        if (format.M != -1) {
                            // A dimension is scaled only when the format gives a value; -1 leaves
                            // the screen dimension as it is.
                            width *= format.M;
                        }
                        if (format.N != -1) {
                            height *= format.N;
                        }
                    }
                    int maxTextureSize = Math.max(width, height);
                    // Example: a 1080 by 2400 display with no format gives a maximum of 2400 and a
                    // limit of 4799.
                    sampleSize = maxTextureSize * 2 - 1;
                } else {
                    sampleSize = 4096;
                }
            }
            // On a caught exception neither bitmap nor timeUs is written.
            imageOutputBuffer.bitmap = PublicKeyFetcher.decodeBitmap(inputData.remaining(), sampleSize, inputData.array());
        } catch (ParserException e) {
            return new ImageDecoderException("Could not decode image data with BitmapFactory.", e);
        } catch (IOException e) {
            return new ImageDecoderException(e);
        }
        imageOutputBuffer.timeUs = inputBuffer.timeUs;
        // Returning null means success; the failure paths above return an exception instead.
        return null;
    }
}
