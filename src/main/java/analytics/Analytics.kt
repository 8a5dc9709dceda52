package analytics

import android.util.Log

/** The app's analytics events, written to the log. */
object Analytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        Log.i("Analytics", if (params.isEmpty()) name else "$name $params")
    }
}
