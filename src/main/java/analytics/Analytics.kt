package analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's analytics events, written to the log and kept in [events] (name and parameters). */
object Analytics {
    /** Every event logged so far, oldest first. */
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    /** Where caught errors are reported. */
    val crashReporter: FirebaseCrashlytics? get() = FirebaseCrashlytics.getInstance()

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        synchronized(events) { events += name to params }
        Log.i("Analytics", if (params.isEmpty()) name else "$name $params")
    }

    @JvmStatic
    fun logEvent(name: String, params: Bundle?) =
        logEvent(name, params?.keySet()?.associateWith { @Suppress("DEPRECATION") params.get(it) } ?: emptyMap())

    /** A list's sort was changed to [sortBy]. */
    fun logSort(sortBy: Any?) = logEvent("sort", mapOf("sort_by" to sortBy))
}
