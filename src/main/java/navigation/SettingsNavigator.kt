package navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity

/**
 * The settings list's routes (the older generation's navigation graph): the theme settings are the
 * themes screen; the program has no about screen or separate audio page, so those routes open nothing.
 */
class SettingsNavigator(private val fragment: Fragment) {
    fun navigate(action: Int) {
        if (action == R.id.action_mainSettingsFragment_to_themeSettingsFragment)
            fragment.startActivity(Intent(fragment.requireContext(), ThemesActivity::class.java))
    }

    /** The older home's routes: settings and search are screens of their own; [args] go along as extras. */
    fun navigate(action: Int, args: Bundle?, options: Any?, extras: Any?) {
        val screen = when (action) {
            R.id.settings_fragment -> SettingActivity::class.java
            R.id.action_search -> SearchActivity::class.java
            else -> return
        }
        fragment.startActivity(Intent(fragment.requireContext(), screen).apply { args?.let { putExtras(it) } })
    }
}

fun Fragment.findNavController() = SettingsNavigator(this)
