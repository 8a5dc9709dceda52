package analytics

import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's analytics events: each goes to Firebase Analytics (`app.analytics.AnalyticsHolder`), to the log,
 * and is kept in [events] (name and parameters).
 */
object Analytics {
    /** Every event logged so far, oldest first. */
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    /** The object itself, as the lyrics finder reads it (`AppAnalytics.analytics`). */
    val analytics: Analytics get() = this

    /** Where caught errors are reported. */
    val crashReporter: FirebaseCrashlytics? get() = FirebaseCrashlytics.getInstance()

    /**
     * JvmOverloads also gives Java callers a call with the name alone.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        // The lock keeps appends from several threads from corrupting the plain list.
        synchronized(events) { events += name to params }
        AnalyticsHolder.analytics.logEvent(name, Bundle().apply {
            // Int and Long go in as long, and Float and Double as double. Anything else, null
            // included, goes in as a string, so true becomes "true".
            for ((key, value) in params) when (value) {
                is Int, is Long -> putLong(key, (value as Number).toLong())
                is Float, is Double -> putDouble(key, (value as Number).toDouble())
                else -> putString(key, value?.toString())
            }
        })
        Log.i("Analytics", if (params.isEmpty()) name else "$name $params")
    }

    /**
     * Turns the bundle into a map so both overloads log alike. A null bundle logs no parameters.
     */
    @JvmStatic
    fun logEvent(name: String, params: Bundle?) =
        logEvent(name, params?.keySet()?.associateWith { @Suppress("DEPRECATION") params.get(it) } ?: emptyMap())

    /** A list's sort was changed to [sortBy]. */
    fun logSort(sortBy: Any?) = logEvent("sort", mapOf("sort_by" to sortBy))
}
