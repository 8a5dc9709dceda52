package app.storage

import android.content.SharedPreferences

/** The second preference store that the language choice is also written to. */
object PrefsHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
}
