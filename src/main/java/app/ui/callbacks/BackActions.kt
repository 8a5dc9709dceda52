package app.ui.callbacks

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.ui.activity.BaseActivity

/** ActivityBackHandler's step after the player sheet's ad: kind 1 collapses the sheet. */
class BottomSheetAction(val activity: BaseActivity<*>, val behavior: BottomSheetBehavior<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Collapses whatever the kind; the sheet stays put if it is already collapsed.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        return Unit
    }
}

/** ActivityBackHandler's step after the break interstitial: kind 1 collapses the sheet or closes the screen. */
class ExitAdAction(val activity: BaseActivity<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Whether to collapse or to close is decided by collapseOrFinish, not by kind.
        BaseActivity.collapseOrFinish(activity)
        return Unit
    }
}
