package theme

import android.view.View

/** Paints a screen's root with the background drawable of the chosen theme colour. */
fun setThemeBackground(backgroundResId: Int, view: View) {
    // Replaces the view's current background with the drawable resource.
    view.setBackgroundResource(backgroundResId)
}
