package bi

import android.content.Context
import com.google.android.material.color.MaterialColors

/** Colours of the current theme (the older home's native-ad badge). */
object ThemeColors {
    /**
     * Each returns 0, fully transparent, when the theme does not define the attribute.
     */
    fun badgeBackground(context: Context) = MaterialColors.getColor(context, androidx.appcompat.R.attr.colorAccent, 0)

    fun primaryText(context: Context) = MaterialColors.getColor(context, android.R.attr.textColorPrimary, 0)

    fun darkText(context: Context) = MaterialColors.getColor(context, android.R.attr.textColorPrimaryInverse, 0)
}
