/*
 * Exposes the "theme_color" string preference as observable data, yielding "purple" whenever the
 * key is unset.
 */
package com.pelnotra.music.app.fragments.settings

import android.content.SharedPreferences

import prefs.PreferenceLiveData

class GeneralThemeLiveData(
    private val preferences: SharedPreferences
) : PreferenceLiveData<String>(preferences, "theme_color", "purple") {
    override fun loadValue(key: String): String {
        return preferences.getString(key, "purple")!!
    }
}
