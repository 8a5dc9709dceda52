package config

import app.prefs.AppPreferences

/** The remote-config switches, read from the app's settings (no remote config is fetched here); off unless set. */
class ConfigStore private constructor() {
    /**
     * A key that was never written reads as false, and every caller shares the one instance below.
     */
    fun getBoolean(key: String): Boolean = AppPreferences.preferences.getBoolean(key, false)

    companion object {
        private val instance = ConfigStore()
        fun getInstance(): ConfigStore = instance
    }
}
