/*
 * Decides what a back press does, by a mode fixed at construction. Mode 0 collapses or finishes at
 * once. Mode 1 may first run an ad from the expanded player sheet or an interstitial, and then
 * leaves through an action object. Any other mode treats the host as the driver-mode screen. The
 * callback is created enabled, so it intercepts back presses as soon as it is registered.
 */
package app.ui.callbacks

import app.ads.InterstitialManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import androidx.activity.OnBackPressedCallback
import app.prefs.AppPreferences

class ActivityBackHandler(private val activity: BaseActivity<*>, private val mode: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (mode) {
            0 -> BaseActivity.collapseOrFinish(activity)
            1 -> {
                if (activity.hasBottomPlayer()) {
                    val behavior = BottomSheetBehavior.from(activity.mBaseBinding.bottomSheetContainer as FrameLayout)
                    // State 3 is expanded. When the sheet is expanded and the player sheet's ad
                    // attempt returns true, nothing more happens here; a null sheet or a false
                    // result falls through to the interstitial check.
                    if (behavior.getState() == 3 && activity.playerBottomSheet?.tryShowAdThen(BottomSheetAction(activity, behavior, 1)) == true) {
                        Unit
                    } else if (AppPreferences.isInterBreakAllowed) {
                        InterstitialManager.instance.showInterstitialThen(activity, ExitAdAction(activity, 1))
                    } else {
                        BaseActivity.collapseOrFinish(activity)
                    }
                } else if (AppPreferences.isInterBreakAllowed) {
                    InterstitialManager.instance.showInterstitialThen(activity, ExitAdAction(activity, 1))
                } else {
                    BaseActivity.collapseOrFinish(activity)
                }
            }
            else -> {
                // The cast throws for any host other than the driver-mode activity. When the
                // redirect happens, the press is consumed here.
                if (!(activity as DriverModeActivity).redirectToPermissionIfNeeded()) {
                    // Let the dispatcher fall through to the next callback.
                    isEnabled = false
                    // Re-dispatching while this callback is still enabled would call straight back
                    // into it without end. The finally block re-enables it even if the next
                    // handler throws.
                    try {
                        activity.onBackPressedDispatcher.onBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            }
        }
    }
}
