/*
 * Kind 0 shows the fullscreen activity's adImage and makes it focusable and clickable. Kind 6
 * calls proceed on a PWActivity. Kind 8 asks a CarouselLayoutManager to lay out again. Any other
 * kind does nothing. target is cast to the type for its kind.
 */
package app.tasks

import android.view.View
import com.fenvano.ads.native_full.NativeFullscreenActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.pelnotra.music.app.ui.activity.PWActivity

// Runs one of several deferred actions on the target, picked by kind.
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as NativeFullscreenActivity
                activity.adImage?.visibility = View.VISIBLE
                activity.adImage?.isFocusable = true
                activity.adImage?.isClickable = true
            }

            6 -> {
                val activity = target as PWActivity
                activity.proceed()
            }

            8 -> {
                (target as CarouselLayoutManager).requestLayout()
            }

        }
    }
}
