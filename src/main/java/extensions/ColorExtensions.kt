package extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

/** Colours of the current theme, for the older generation's screens (the permission screen); also `theme.ThemeColors` and `util.ThemeMode`. */
object ColorExtensions {
    /**
     * resolveRefs true follows references to the final value, so an attribute pointing at a colour
     * resource yields the colour itself.
     */
    private fun themeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    fun surfaceColor(context: Context): Int = themeColor(context, com.google.android.material.R.attr.colorSurface)

    fun accentColor(context: Context): Int = themeColor(context, androidx.appcompat.R.attr.colorAccent)

    fun textColor(context: Context): Int = themeColor(context, com.google.android.material.R.attr.colorOnSurface)

    /** Dark text, for text on the accent colour in a dark theme. */
    fun textColorDark(context: Context): Int = MaterialColors.getColor(context, android.R.attr.textColorPrimaryInverse, Color.BLACK)

    /**
     * Same test as ei.DarkMode.isDark; only the night bits of uiMode are compared.
     */
    fun isDark(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Paints the button in the theme's accent colour. */
    fun applyAccentColor(button: MaterialButton) {
        // valueOf gives a single colour for every state, so pressed and disabled states get the
        // same tint.
        button.backgroundTintList = ColorStateList.valueOf(accentColor(button.context))
    }
}
