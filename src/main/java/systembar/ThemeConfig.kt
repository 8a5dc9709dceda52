package systembar

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils

/** A system bar's colour, as a colour resource. */
class ThemeConfig(@ColorRes val colorRes: Int) {
    /**
     * Read with a null theme, so the colour comes straight from resources.
     */
    fun color(resources: Resources): Int = resources.getColor(colorRes, null)

    /** Light colours take dark bar icons. */
    fun isLight(resources: Resources): Boolean = ColorUtils.calculateLuminance(color(resources)) > 0.5
}
