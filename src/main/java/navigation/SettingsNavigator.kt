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
        // Only the theme-settings action opens anything; every other action id is dropped without
        // notice.
        if (action == R.id.action_mainSettingsFragment_to_themeSettingsFragment)
            fragment.startActivity(Intent(fragment.requireContext(), ThemesActivity::class.java))
    }

    /** Leaves the fragment as Back does (pops its entry, or closes the screen). */
    fun navigateUp() = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

    /** The older pages' routes: settings opens the settings screen, search the search screen; others open nothing. */
    fun navigate(action: Int, args: android.os.Bundle?, options: Any?, extras: Any?) = when (action) {
        // The settings screen receives no args; only the search route passes them on.
        R.id.settings_fragment -> fragment.startActivity(Intent(fragment.requireContext(), com.pelnotra.music.app.ui.activity.SettingActivity::class.java))
        // Null args become an empty Bundle, so putExtras always gets one.
        R.id.action_search -> fragment.startActivity(Intent(fragment.requireContext(), com.pelnotra.music.app.ui.activity.search.SearchActivity::class.java).putExtras(args ?: android.os.Bundle()))
        else -> Unit
    }
}

/**
 * Each call builds a new navigator. It holds only the fragment, so nothing carries over between
 * calls.
 */
fun Fragment.findNavController() = SettingsNavigator(this)

/** The fragment's arguments read once as [A] through A's static `fromBundle(Bundle)` (safe-args' form). */
inline fun <reified A : Any> Fragment.navArgs(): Lazy<A> =
    lazy { A::class.java.getMethod("fromBundle", Bundle::class.java).invoke(null, requireArguments()) as A }
