package settingclicks

import android.view.View
import com.facebook.appevents.e_2
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import com.pelnotra.music.app.ui.activity.IntroActivity
import toggleclicks.togglePreference

/** The audio-focus row turns "manage_audio_focus" on or off. */
class AudioFocusClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * The row's switch follows the stored flag, not this click.
     */
    override fun onClick(view: View) = togglePreference("manage_audio_focus")
}

/** The privacy row opens the privacy policy in the web view, as the intro's link does. */
class PrivacyClickListener(private val fragment: MainSettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * Opens the web view through e_2.j with the policy title and IntroActivity's address.
     */
    override fun onClick(view: View) =
        e_2.j(fragment.requireActivity(), fragment.getString(R.string.privacy_policy), IntroActivity.POLICY_URL)
}
