package languageclicks

import android.view.View
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment

/** The language row opens the language list. */
class LanguageClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * The same dialog opens whatever kind the listener was built with.
     */
    override fun onClick(view: View) = MainSettingsFragment.showLanguageDialog(fragment)
}
