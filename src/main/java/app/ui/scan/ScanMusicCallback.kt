/*
 * Serves as one function object for two scan-screen callbacks, picked by the caseId fixed at
 * construction. Case 0 takes a Boolean scan state and switches the visible views. Any other caseId
 * takes a View and sends a back press through the activity's dispatcher. The argument is cast
 * without a check, so a caller passing the wrong type for its caseId gets a ClassCastException.
 */
package app.ui.scan

import android.view.View
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.utils.hide
import com.pelnotra.music.app.utils.show
import databinding.ActivityScanMusicBinding

class ScanMusicCallback(
    val activity: ScanMusicActivity,
    val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        return when (caseId) {
            0 -> {
                val isScanned = p1 as Boolean
                updateScanUI(activity, isScanned)
                return Unit
            }
            else -> {
                onBackPressed(p1 as View, activity)
                return Unit
            }
        }
    }

    private fun updateScanUI(activity: ScanMusicActivity, isScanned: Boolean) {
        // A null binding makes the whole update a no-op.
        val binding = activity.binding as ActivityScanMusicBinding? ?: return
        with(binding) {
            // While scanning, the selection pane, scan button and image are hidden and the
            // jsonScan view and its label are shown.
            if (isScanned) {
                selectPane.hide()
                btnScan.hide()
                scanImageView.hide()
                jsonScan.show()
                scanningTextLabel.show()
            } else {
                // The non-scanning layout is restored by the activity itself rather than here.
                activity.updateScanViews()
            }
        }
    }

    private fun onBackPressed(it: View, activity: ScanMusicActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
