package extensions

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import com.google.android.material.button.MaterialButton

/** Colours of the current theme, for the older generation's screens (the permission screen). */
object ColorExtensions {
    private fun themeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    fun surfaceColor(context: Context): Int = themeColor(context, com.google.android.material.R.attr.colorSurface)

    /** Paints the button in the theme's accent colour. */
    fun applyAccentColor(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(themeColor(button.context, androidx.appcompat.R.attr.colorAccent))
    }
}
