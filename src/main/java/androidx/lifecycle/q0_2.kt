package androidx.lifecycle

import android.view.View

/**
 * The app's own view helper that RatingUsDialog imports under this library-like name. The first
 * commit holds only its two calls on the rate button, not its body: both leave the button as it is.
 */
object q0_2 {
    /**
     * Both calls do nothing, so the button keeps its state.
     */
    fun k(view: View) = Unit

    fun j(view: View) = Unit
}
