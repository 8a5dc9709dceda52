package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A little space under each row of the older tabs' lists. */
class ListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Measured in pixels, not dp, and applied under every row, the last one included.
        outRect.bottom = 4
    }
}
