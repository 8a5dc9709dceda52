/*
 * Exposes the integer saved under "filter_song" as observable preference data. It reads the value
 * with the getter that matches the runtime type of the default passed in.
 */
package com.pelnotra.music.app.fragments.settings

import android.content.SharedPreferences

import prefs.PreferenceLiveData

class FilterSongLiveData(
    private val preferences: SharedPreferences,
    private val default: Int
) : PreferenceLiveData<Int>(preferences, "filter_song", default) {
    @Suppress("UNCHECKED_CAST")
    override fun loadValue(key: String): Int {
        // The default is declared Int, so the Int branch is the one taken here. getInt returns the
        // stored value, or the default when the key is absent.
        return when (val value: Any = default) {
            is String -> preferences.getString(key, value) as Int
            is Int -> preferences.getInt(key, value) as Int
            is Long -> preferences.getLong(key, value) as Int
            is Boolean -> preferences.getBoolean(key, value) as Int
            is Float -> preferences.getFloat(key, value) as Int
            is Set<*> -> preferences.getStringSet(key, value as Set<String>)!! as Int
            is MutableSet<*> -> preferences.getStringSet(key, value as MutableSet<String>)!! as Int
            else -> throw IllegalArgumentException("generic type not handled")
        }
    }
}
