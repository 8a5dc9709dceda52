package analytics

import android.util.Log

/** The app's analytics events, written to the log. */
object Analytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        Log.i("Analytics", if (params.isEmpty()) name else "$name $params")
    }

    /** A list's sort was changed to [sortBy]. */
    fun logSort(sortBy: Any?) = logEvent("sort", mapOf("sort_by" to sortBy))
}
