package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** The app's fonts (res/font). */
object FontLoader {
    /** The app's Poppins comes from Play services' font provider; where it cannot be had, the default typeface. */
    fun load(context: Context, fontRes: Int): Typeface =
        runCatching { ResourcesCompat.getFont(context, fontRes) }.getOrNull() ?: Typeface.DEFAULT
}
