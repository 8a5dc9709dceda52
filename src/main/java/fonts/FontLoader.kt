/*
 * Loads a font resource through ResourcesCompat, falling back to Typeface.DEFAULT when the lookup
 * returns null.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** The app's fonts (res/font). */
object FontLoader {
    fun load(context: Context, fontRes: Int): Typeface = ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT
}
