/*
 * Typed preference LiveData, where each subclass tells the base how to read its key. An observer
 * turns a stored list value into its title on a settings row.
 */
package prefdata

import android.content.SharedPreferences
import androidx.lifecycle.Observer
import com.pelnotra.music.app.views.SettingListItemView
import prefs.PreferenceLiveData

class BooleanPreferenceLiveData(private val preferences: SharedPreferences, key: String, private val default: Boolean) :
    PreferenceLiveData<Boolean>(preferences, key, default) {
    /**
     * The base calls this whenever it becomes active and whenever this key changes.
     */
    override fun loadValue(key: String): Boolean = preferences.getBoolean(key, default)
}

class StringPreferenceLiveData(private val preferences: SharedPreferences, key: String, private val default: String) :
    PreferenceLiveData<String>(preferences, key, default) {
    /**
     * getString's result is declared nullable, so null falls back to the default.
     */
    override fun loadValue(key: String): String = preferences.getString(key, default) ?: default
}

/** Shows the title of the stored value (titles and values are parallel arrays); an unknown value as it is. */
class ListPreferenceObserver(
    private val titles: Array<String>,
    private val values: Array<String>,
    private val view: SettingListItemView,
) : Observer<String> {
    /**
     * indexOf gives -1 for an unknown value and getOrNull then gives null, so the raw value shows.
     * With values [a, b] and titles [A, B], "b" shows B and "c" shows c.
     */
    override fun onChanged(value: String) = view.setValue(titles.getOrNull(values.indexOf(value)) ?: value)
}
