/*
 * Lazily builds one FirebaseAnalytics for the default FirebaseApp and returns it from analytics,
 * with double-checked locking on lock so that concurrent first reads create it once.
 */
package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {

    @Volatile
    var instance: FirebaseAnalytics? = null
    val lock = Any()

    val analytics: FirebaseAnalytics
        get() {
            if (instance == null) {
                synchronized(lock) {
                    // A thread that waited for the lock sees the value set by the first thread,
                    // through the volatile field, and skips creating a second one.
                    if (instance == null) {
                        val app = FirebaseApp.getInstance()
                        instance = FirebaseAnalytics.getInstance(app.applicationContext)
                    }
                }
            }
            return instance as FirebaseAnalytics
        }
}
