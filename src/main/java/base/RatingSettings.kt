package base

import android.content.Context
import android.content.SharedPreferences
import viewutil.AppContextHolder

/**
 * The rate-us module's settings: `application_id` names the package whose `feedback_*` labels the
 * feedback screen shows (this app's); `enabled` asks for the device log with the feedback.
 */
object RatingSettings {
    val preferences: SharedPreferences by lazy {
        // Throws on first access if the app reference has already been cleared.
        val app = AppContextHolder.getAppReference().get()!!
        app.getSharedPreferences("rating_settings", Context.MODE_PRIVATE).also {
            // Runs once per process, on first access, and always stores this app's package name.
            it.edit().putString("application_id", app.packageName).apply()
        }
    }

    fun isEnabled(): Boolean = preferences.getBoolean("enabled", false)

    fun reset() = preferences.edit().remove("enabled").apply()
}
