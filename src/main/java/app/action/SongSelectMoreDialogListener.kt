/*
 * Forwards clicks from the song-selection more dialog to its callbacks. Index 0 passes the picked
 * BottomSheetMenuItem to onItemClick. Any other index treats the argument as a View and calls
 * onCancel.
 */
package app.action

import android.view.View
import functions.Callback1
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog

class SongSelectMoreDialogListener(
    val dialog: SongSelectMoreDialog,
    // picks which click action this instance handles
    val index: Int,
) : Callback1 {
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                val item = o as BottomSheetMenuItem
                dialog.onItemClick.invoke(item)
            }
            else -> {
                o as View
                dialog.onCancel.invoke()
            }
        }
        return Unit
    }
}
