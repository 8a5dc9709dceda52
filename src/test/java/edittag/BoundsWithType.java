package edittag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Robolectric's bitmap decoder reads a picture's size but leaves its type out; a device's decoder gives both, and
 * the tag editor checks both (outMimeType) before it takes a cover.
 */
@Implements(BitmapFactory.class)
public class BoundsWithType extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        // The stock shadow decodes first and fills in the size; only the type is added after.
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, opts);
        // With no options or no path there is nowhere to write the type, and the bitmap is
        // returned as decoded.
        if (opts != null && pathName != null) {
            try (ImageInputStream stream = ImageIO.createImageInputStream(new File(pathName))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
                // The reader's format name becomes the type; a PNG, for example, gives
                // "image/png". With no reader the type is left as it was.
                if (readers.hasNext()) opts.outMimeType = "image/" + readers.next().getFormatName().toLowerCase();
            } catch (IOException ignored) {
                // Not a picture: no type, as on a device.
            }
        }
        return bitmap;
    }
}
