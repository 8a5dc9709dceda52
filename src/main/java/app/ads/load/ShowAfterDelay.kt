/*
 * After a 200 ms pause, shows the sheet of BottomSheetAction.sheetType on BottomSheetAction's
 * current activity, and does nothing if that activity is gone.
 */
package app.ads.load

import adloading.BottomSheetAction
import android.app.Activity
import kotlinx.coroutines.delay

class ShowAfterDelay {
    suspend fun run() {
        delay(200L)
        val activity = BottomSheetAction.currentActivity.get()
        if (activity == null) {
            return
        }
        BottomSheetAction.show(
            BottomSheetAction.currentActivity.get() as Activity,
            BottomSheetAction.sheetType
        )
    }
}
