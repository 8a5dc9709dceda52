package prefs

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/** A preference as LiveData: it holds [loadValue] of [key] and follows the key's changes while observed. */
abstract class PreferenceLiveData<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    default: T,
) : LiveData<T>(default) {
    abstract fun loadValue(key: String): T

    /**
     * The listener is kept in a field because SharedPreferences holds listeners weakly and
     * unregistering needs the same instance.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
        if (changed == key) value = loadValue(key)
    }

    override fun onActive() {
        // Reloads before registering, so a change made while inactive is picked up.
        value = loadValue(key)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() = preferences.unregisterOnSharedPreferenceChangeListener(listener)
}
