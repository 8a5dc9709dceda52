package bg

import android.content.res.ColorStateList
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

/** Theme colours and button looks of the older home. */
object ViewUtils {
    /**
     * Falls back to 0, fully transparent, when the theme lacks the attribute.
     */
    fun accentColor(fragment: Fragment) =
        MaterialColors.getColor(fragment.requireContext(), androidx.appcompat.R.attr.colorAccent, 0)

    fun textColorSecondary(fragment: Fragment) =
        MaterialColors.getColor(fragment.requireContext(), android.R.attr.textColorSecondary, 0)

    /** A shortcut button: icon and text in the accent colour. */
    fun applyButtonStyle(button: MaterialButton) {
        // This View overload throws if the attribute is missing, unlike the fragment ones, which
        // default to 0.
        val accent = MaterialColors.getColor(button, androidx.appcompat.R.attr.colorAccent)
        button.iconTint = ColorStateList.valueOf(accent)
        button.setTextColor(accent)
    }

    /** The native ad's call-to-action: filled with the accent colour. */
    fun applyAdButtonStyle(button: MaterialButton) {
        // Only the background tint changes; the text colour stays as themed.
        button.backgroundTintList = ColorStateList.valueOf(MaterialColors.getColor(button, androidx.appcompat.R.attr.colorAccent))
    }
}
