/*
 * Starts a drag on a row's handle. On the first finger down, onTouch takes the RecyclerView that
 * holds the row and hands the holder to the first ItemTouchHelper among that list's item
 * decorations.
 */
package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** A row's drag handle: a touch on it starts dragging the row with the list's ItemTouchHelper. */
class ItemTouchListener(val kind: Int, val adapter: Any?, val holder: RecyclerView.ViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Other touch events return false, so the handle's own handling still sees them.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        // A row that is not attached to a list has no RecyclerView parent, so no drag starts.
        val list = holder.itemView.parent as? RecyclerView ?: return false
        for (i in 0 until list.itemDecorationCount) {
            (list.getItemDecorationAt(i) as? ItemTouchHelper)?.let { it.startDrag(holder); return true }
        }
        return false
    }
}
