package themeobservers

import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.prefs.AppPreferences
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment

/** The screens' background follows the colour theme, as the themes screen stores both. */
class GeneralThemeObserver(private val fragment: MainSettingsFragment, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        // Writes only when the value differs, so repeated observations write nothing.
        if (AppPreferences.getBackgroundColor() != value) AppPreferences.preferences.edit { putString("Background_color", value) }
    }
}
