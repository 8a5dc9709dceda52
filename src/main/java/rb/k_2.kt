package rb

import android.transition.Fade
import android.view.View

/** The older pages' enter/re-enter transition: a fade over its target views [f]. */
class k_2 : Fade() {
    /**
     * The same list getTargets() returns, under a shorter name.
     */
    val f: MutableList<View> get() = targets
}
