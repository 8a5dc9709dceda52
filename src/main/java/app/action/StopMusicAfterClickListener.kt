/*
 * Handles the stop-music-after timer dialog's buttons by index. Index 0 dismisses the dialog.
 * Index 1 converts the picked hours, minutes and seconds to milliseconds and hands them to
 * onTimerSet. Index 2, 3, 4 and anything above load presets through setPreset.
 */
package app.action

import android.view.View
import functions.Callback1
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.StopMusicAfterDialog
import com.pelnotra.music.app.utils.ActivityNavigator

class StopMusicAfterClickListener(
    val dialog: StopMusicAfterDialog,
    // picks which click action this instance handles
    val index: Int,
) : Callback1 {
    override fun invoke(o: Any?): Any? {
        o as View
        val totalMillis: Long
        when (index) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // Example: 1 h 2 min 5 s gives (3600 + 120 + 5) * 1000 = 3,725,000 ms.
                totalMillis = (dialog.selectedHours * 3600 + dialog.selectedMinutes * 60 + dialog.selectedSeconds) * 1000.toLong()
                // A zero duration shows a toast and leaves the dialog open rather than setting a
                // timer.
                if (totalMillis == 0.toLong()) {
                    val context = dialog.requireContext()
                    ActivityNavigator.showToast(context, dialog.getString(R.string.toast_valid_duration))
                } else {
                    dialog.onTimerSet.invoke(totalMillis)
                    dialog.dismiss()
                }
                val message = "hourPicked: ${dialog.selectedHours} minPicked: ${dialog.selectedMinutes} secPicked: ${dialog.selectedSeconds}"
            }
            2 -> {
                dialog.setPreset(0, 15)
            }
            3 -> {
                dialog.setPreset(0, 30)
            }
            4 -> {
                dialog.setPreset(1, 0)
            }
            else -> {
                dialog.setPreset(2, 0)
            }
        }
        return Unit
    }
}
