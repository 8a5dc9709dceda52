/*
 * Runs one of three actions on modelIdentifier and buttonText, chosen by type: 0 feeds
 * EventPredictor.processEvent an empty feature array, 1 calls c_2.c, and any other value calls
 * d_2.c.
 */
package app.events2

class TaskRunnable(val modelIdentifier: String, val buttonText: String, val type: Int) :
    Runnable {
    override fun run() {
        if (type == 0) {
            val trackedViews = ViewClickListener.trackedViews
            EventPredictor.processEvent(modelIdentifier, buttonText, FloatArray(0))
        } else if (type == 1) {
            com.mbridge.msdk.config.component.common.util.c_2.c(modelIdentifier, buttonText)
        } else {
            com.mbridge.msdk.config.component.common.util.d_2.c(modelIdentifier, buttonText)
        }
    }

}
