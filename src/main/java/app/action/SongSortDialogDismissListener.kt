/*
 * Closes the song sort dialog on any click. Every index, including the catch-all branch, just
 * calls dismiss after checking that the argument is a View.
 */
package app.action

import android.view.View
import functions.Callback1
import com.pelnotra.music.app.ui.dialog.SongSortDialog

class SongSortDialogDismissListener(
    val dialog: SongSortDialog,
    // picks which click action this instance handles
    val index: Int,
) : Callback1 {
    override fun invoke(o: Any?): Any? {
        o as View
        when (index) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
        return Unit
    }
}
