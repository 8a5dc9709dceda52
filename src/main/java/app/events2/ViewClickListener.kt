/*
 * Wraps a view's existing click listener so that each click first runs that listener and then
 * records the click for prediction. The constructor captures the previous listener and weak
 * references to both views. logClick resolves the views, derives the view text and path id, and
 * skips clicks that EventPredictor already has a prediction for. Otherwise it hands a JSON
 * description plus the screen name to a PayloadRunnable on the executor.
 */
package app.events2

import android.view.View
import app.common.StringUtils
import app.dispatch.PayloadRunnable
import app.errors.ErrorHandler
import app.viewutil.TouchListenerProvider
import com.facebook.i_2
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONObject

class ViewClickListener(
    hostView: View,
    rootView: View,
    activityName: String?
) : View.OnClickListener {
    val delegate: View.OnClickListener?
    val targetViewRef: WeakReference<View?>?
    val rootViewRef: WeakReference<View?>?
    val screenName: String

    init {
        delegate = TouchListenerProvider.getExistingListener(hostView)
        // targetViewRef holds the constructor's rootView argument and rootViewRef holds hostView;
        // logClick reads them as target and root respectively.
        targetViewRef = WeakReference<View?>(rootView)
        rootViewRef = WeakReference<View?>(hostView)
        // activityName must be non-null or the !! throws; the name is lowercased and passed with
        // "activity" to StringUtils.replace to form the screenname field.
        screenName = StringUtils.replace(activityName!!.lowercase(Locale.getDefault()), "activity", "")
    }

    fun logClick() {
        if (ErrorHandler.isDisabled(this)) {
            return
        }

        try {
            val target = targetViewRef!!.get()
            val root = rootViewRef!!.get()
            // The weak references let the views be collected, and a click arriving after that logs
            // nothing.
            if (target == null || root == null) {
                return
            }

            try {
                val viewPath = ViewHierarchy.getTextOfView(root)

                val path = ViewPath.getPathId(root, viewPath)
                // A view with no path id, or one whose path and text already have a prediction,
                // produces no logging job.
                if (path == null || EventPredictor.hasPrediction(path, viewPath)) {
                    return
                }
                val obj = JSONObject()
                obj.put("view", ViewHierarchy.describe(target, root))
                obj.put("screenname", screenName)
                if (ErrorHandler.isDisabled(this)) {
                    return
                }

                try {
                    val job =
                        PayloadRunnable(obj, viewPath, this, path, 2)
                    val executor = i_2.c()
                    executor.execute(job)
                } catch (ignored: Exception) {
                }
            } catch (ignored: Exception) {
            }
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(this, e)
        }

    }

    override fun onClick(view: View) {
        if (ErrorHandler.isDisabled(this)) {
            return
        }

        try {
            if (ErrorHandler.isDisabled(this)) {
                return
            }

            try {
                // The original listener runs before logging, so the app's own click behavior comes
                // first; a throw from either call is routed to ErrorHandler.
                delegate?.onClick(view)
                logClick()
            } catch (e: Throwable) {
                ErrorHandler.handleThrowable(this, e)
            }
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(this, e)
        }

    }

    companion object {
        @JvmField
        val trackedViews = HashSet<Any?>()
    }
}
