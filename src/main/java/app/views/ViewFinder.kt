package app.views

import android.view.View

/** A row's child view by id, or null. */
object ViewFinder {
    /**
     * A wrong T throws ClassCastException where the result is used, not here.
     */
    fun <T : View> findChildView(id: Int, view: View): T? = view.findViewById(id)
}
