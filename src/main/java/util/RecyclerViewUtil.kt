package util

import androidx.recyclerview.widget.RecyclerView

/** The older pages' list set-up: fixed size, no item change animation. */
object RecyclerViewUtil {
    fun setUp(recyclerView: RecyclerView) {
        // Fixed size means adapter changes never resize the list itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
    }
}
