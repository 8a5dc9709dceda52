package fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment

/** A panel that animates out: [DialogAnimationListener][app.action.DialogAnimationListener]'s other mode hides [panelView] and runs [pendingTask]. */
open class AnimatedPanel : Fragment() {
    @JvmField var isAnimating = false
    @JvmField var panelView: View? = null
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as a no-op, so running it before a task is set does nothing.
     */
    @JvmField var pendingTask: Runnable = Runnable { }
}
