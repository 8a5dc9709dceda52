/*
 * Reads theme colour attributes for the older pages. It takes the accent and the secondary text
 * colour from a fragment's context, and sets the accent as a floating button's background tint.
 */
package ui

import android.content.res.ColorStateList
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.color.MaterialColors

/** The older pages' theme colours. */
object ViewUtils {
    /**
     * A theme without colorAccent yields 0, which is a fully transparent colour.
     */
    fun accentColor(fragment: Fragment): Int =
        MaterialColors.getColor(fragment.requireContext(), androidx.appcompat.R.attr.colorAccent, 0)

    fun textColorSecondary(fragment: Fragment): Int =
        MaterialColors.getColor(fragment.requireContext(), android.R.attr.textColorSecondary, 0)

    fun applyAccentColor(fab: FloatingActionButton) {
        fab.backgroundTintList = ColorStateList.valueOf(MaterialColors.getColor(fab, androidx.appcompat.R.attr.colorAccent, 0))
    }
}
