/*
 * Reacts to each state change of the player bottom sheet: it updates padding, refreshes the mini
 * player or tells the sheet it left the collapsed state, counts expansions, and reports screen
 * views. Two activity flags link the calls. bottomSheetReady is set by a drag and used up by the
 * next expand or collapse. hasBottomSheet records whether the last settled state was collapsed.
 * Together they limit ads to a dragged move between expanded and collapsed.
 */
package app.ui.callbacks

import app.ads.InterstitialManager
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.utils.ActivityNavigator

class SheetStateCallback(private val activity: BaseActivity<*>) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        activity.updateBottomPadding(newState)
        // State 1 is dragging, which only touch produces, so moves made in code don't arm an ad.
        if (newState == 1) activity.bottomSheetReady = true
        // Every state except collapsed, including dragging and settling, calls onLeaveCollapsed,
        // so it can run more than once per move.
        if (newState == 4) {
            activity.playerBottomSheet?.binding?.let { sheetInfo ->
                ActivityNavigator.refreshView(sheetInfo.miniPlayer.root)
            }
        } else activity.playerBottomSheet?.onLeaveCollapsed()
        // This line and the check below read hasBottomSheet before it is cleared, so they still
        // see the collapsed state that came before the expansion.
        if (activity.hasBottomSheet && newState == 3) activity.playerBottomSheet?.onExpandedFromCollapsed()
        val im = InterstitialManager.instance
        if (newState == 3) {
            MediaPlayerApplication.playerExpandCount++
            MediaPlayerApplication.playerExpanded = true
            if (activity.hasBottomSheet && activity.bottomSheetReady) {
                activity.bottomSheetReady = false
                im.showInterstitialOrRun(activity, SheetCollapseAction(0))
            }
            activity.hasBottomSheet = false
        }
        if (newState == 4) {
            if (!activity.hasBottomSheet && activity.bottomSheetReady) {
                activity.bottomSheetReady = false
                // A false result or a missing player sheet falls back to the interstitial manager.
                if (activity.playerBottomSheet?.tryShowAdThen(SheetCollapseAction(0)) != true) {
                    im.showInterstitialThen(activity, SheetCollapseAction(0))
                }
            }
            activity.hasBottomSheet = true
        }
        // States 3, 4 and 5 are expanded, collapsed and hidden; dragging and settling are not
        // reported.
        if (newState == 3 || newState == 4 || newState == 5) activity.reportScreenView()
    }
}
