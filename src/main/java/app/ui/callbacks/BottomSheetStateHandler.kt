/*
 * Drives the activity's player bottom sheet through BottomSheetBehavior states, where 5 is hidden,
 * 4 collapsed and 3 expanded. After each move it passes a state to the activity's bottom-padding
 * update.
 */
package app.ui.callbacks

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.ui.activity.BaseActivity
import databinding.ActivityBaseBinding
import functions.Action

// Moves the player bottom sheet: 0 hides it, 1 collapses it from hidden, else expands it.
class BottomSheetStateHandler(
    private val sheetHolder: ActivityBaseBinding,
    private val activity: BaseActivity<*>,
    private val mode: Int,
) : Action {
    override fun invoke(): Any = when (mode) {
        0 -> {
            val behavior = BottomSheetBehavior.from(sheetHolder.bottomSheetContainer as FrameLayout)
            // Hiding needs the sheet to be hideable, and it stays hideable afterward.
            behavior.setHideable(true)
            behavior.setState(5)
            activity.updateBottomPadding(5)
            Unit
        }
        1 -> {
            val behavior = BottomSheetBehavior.from(sheetHolder.bottomSheetContainer as FrameLayout)
            // Only a hidden sheet is collapsed; any other state is left as it is.
            if (behavior.getState() == 5) {
                // Hideable is raised for the move and dropped right after, so once shown the sheet
                // can't be dragged away.
                behavior.setHideable(true)
                behavior.setState(4)
                behavior.setHideable(false)
                activity.updateBottomPadding(4)
            }
            Unit
        }
        else -> {
            val behavior = BottomSheetBehavior.from(sheetHolder.bottomSheetContainer as FrameLayout)
            // A sheet that is already expanded, dragging or settling is left alone. Padding gets
            // the collapsed value 4 even though the target is expanded.
            if (behavior.getState() == 4 || behavior.getState() == 5) {
                behavior.setHideable(true)
                behavior.setState(3)
                behavior.setHideable(false)
                activity.updateBottomPadding(4)
            }
            Unit
        }
    }
}
