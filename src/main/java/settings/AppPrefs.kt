package settings

import android.content.SharedPreferences
import app.prefs.AppPreferences

/** The app's settings under the name the banner code reads them by. */
object AppPrefs {
    /**
     * A getter: each read returns AppPreferences' current preferences object.
     */
    val prefs: SharedPreferences get() = AppPreferences.preferences
}
