package viewutil

import android.view.View
import extensions.setOnSafeClickListener

object AppContextHolder {
    /** A safe click (see extensions.setOnSafeClickListener) on [view]. */
    fun setSafeClickListener(view: View, action: (View) -> Unit) = view.setOnSafeClickListener(action = action)
}
