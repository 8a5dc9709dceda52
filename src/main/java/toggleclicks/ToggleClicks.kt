package toggleclicks

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import app.prefs.AppPreferences
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity

/** Flips a switch row's stored flag; the row follows it through its LiveData. */
fun togglePreference(key: String) =
    AppPreferences.preferences.edit { putBoolean(key, !AppPreferences.preferences.getBoolean(key, false)) }

/** The pause-on-zero-volume row turns "pause_on_zero_volume" on or off. */
class AutoPauseClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * The flip reads and then writes the same preferences; an unset flag reads false, so the first
     * tap stores true.
     */
    override fun onClick(view: View) = togglePreference("pause_on_zero_volume")
}

/** The blacklist is the program's hidden songs: the row opens their screen. */
class BlacklistClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = fragment.startActivity(Intent(fragment.requireContext(), HiddenSongActivity::class.java))
}
