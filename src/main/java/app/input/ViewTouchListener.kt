/*
 * On each ACTION_UP, passes config and the two views to TouchActionDispatcher.handleTouch, then
 * lets the listener fetched for host at construction decide whether the event is consumed.
 */
package app.input

import android.view.MotionEvent
import android.view.View
import y4.TouchConfig
import y4.TouchListenerProvider
import java.lang.ref.WeakReference

class ViewTouchListener(
    val config: TouchConfig,
    source: View,
    host: View,
) : View.OnTouchListener {
    /**
     * Both views are held weakly, so this listener does not keep them alive; once either view is
     * collected, dispatching stops.
     */
    val sourceView: WeakReference<View> = WeakReference(source)
    val hostView: WeakReference<View> = WeakReference(host)
    val originalListener: View.OnTouchListener? = TouchListenerProvider.getOnTouchListener(host)
    val enabled: Boolean = true

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val source = sourceView.get()
        val host = hostView.get()
        if (source != null && host != null && motionEvent.action == MotionEvent.ACTION_UP) {
            TouchActionDispatcher.handleTouch(config, source, host)
        }
        // Returns true only when that listener exists and consumes the event.
        return originalListener?.onTouch(view, motionEvent) == true
    }
}
