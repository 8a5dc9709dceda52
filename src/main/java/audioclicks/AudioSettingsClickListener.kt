package audioclicks

import android.view.View
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import toggleclicks.togglePreference

/** The Bluetooth row turns "bluetooth_playback" on or off. */
class AudioSettingsClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * Every kind toggles the same key, whatever the fragment.
     */
    override fun onClick(view: View) = togglePreference("bluetooth_playback")
}
