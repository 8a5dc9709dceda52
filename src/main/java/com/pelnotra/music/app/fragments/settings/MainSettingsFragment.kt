/*
 * Shows the main settings screen, whose rows reflect stored preferences and open the screens or
 * dialogs that change them. onCreateView inflates the binding. onViewCreated then gives each row a
 * click handler and binds preference live data to observers, using viewLifecycleOwner so
 * observation stops with the view. The companion functions build ListPrefDialog instances for
 * language and theme. On selection they store the value and restart or recreate the activity. The
 * binding exists only between onCreateView and onDestroyView, which is the window every binding!!
 * access relies on.
 */
package com.pelnotra.music.app.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import navigation.findNavController
import android.preference.PreferenceManager

import com.pelnotra.music.app.App
import com.pelnotra.music.app.R
import com.pelnotra.music.app.activities.MainActivity
import com.pelnotra.music.app.appshortcuts.AppShortcutManager
import com.pelnotra.music.app.databinding.FragmentMainSettingsBinding
import com.pelnotra.music.app.extensions.applyWindowInsets
import com.pelnotra.music.app.preferences.ListPrefDialog
import com.pelnotra.music.app.views.SettingListItemView

import settingclicks.AudioFocusClickListener
import settingclicks.PrivacyClickListener
import toggleclicks.AutoPauseClickListener
import toggleclicks.BlacklistClickListener
import filterobservers.FilterSongObserver
import themeobservers.GeneralThemeObserver
import languageclicks.LanguageClickListener
import switchobservers.BooleanPreferenceObserver
import audioclicks.AudioSettingsClickListener
import prefs.AppPreferences
import prefdata.BooleanPreferenceLiveData
import prefdata.ListPreferenceObserver
import prefdata.StringPreferenceLiveData
import app.adapters.SwitchFunction
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import w4.setClickAction

class MainSettingsFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it must not be read outside that span.
     */
    private var binding: FragmentMainSettingsBinding? = null

    /**
     * Observes a boolean preference from the default shared preferences, false when unset, through
     * a BooleanPreferenceObserver built with the row and summary. It needs viewLifecycleOwner, so
     * it may only be called once the view exists.
     */
    private fun bindBooleanSetting(key: String, summary: String, view: SettingListItemView) {
        val def = false
        BooleanPreferenceLiveData(PreferenceManager.getDefaultSharedPreferences(App.context), key, def).observe(
            viewLifecycleOwner,
            BooleanPreferenceObserver(view, summary, 2)
        )
    }

    /**
     * Same pattern for string list preferences: the current value of key, or default when unset,
     * goes to a ListPreferenceObserver given the titles, values and row.
     */
    private fun bindListSetting(
        key: String,
        default: String,
        values: Array<String>,
        titles: Array<String>,
        view: SettingListItemView
    ) {
        StringPreferenceLiveData(PreferenceManager.getDefaultSharedPreferences(App.context), key, default).observe(
            viewLifecycleOwner, ListPreferenceObserver(titles, values, view)
        )
    }

    /**
     * Dispatches on view id: aboutSettings and audioSettings have their own routes. Any other id
     * that reaches here, such as themesSettings, falls through to theme settings.
     */
    override fun onClick(view: View) {
        val navController = findNavController()
        when (view.id) {
            R.id.aboutSettings -> {
                navController.navigate(R.id.action_mainSettingsFragment_to_aboutActivity)
            }
            R.id.audioSettings -> {
                navController.navigate(R.id.action_mainSettingsFragment_to_audioSettings)
            }
            else -> {
                navController.navigate(R.id.action_mainSettingsFragment_to_themeSettingsFragment)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Builds a dialog for the "lang" key from the language code and name arrays. Picking a
         * value stores it with AppPreferences.setLanguage and restarts MainActivity.
         */
        fun showLanguageDialog(context: MainSettingsFragment) {
            val languageCodes = context.resources.getStringArray(R.array.pref_language_codes)
            val languageNames = context.resources.getStringArray(R.array.pref_language_names)

            ListPrefDialog().apply {
                arguments = bundleOf(
                    "key" to "lang",
                    "titleResId" to R.string.pref_language_name,
                    "entries" to languageCodes,
                    "values" to languageNames,
                )

                onValueChanged = { value ->
                    AppPreferences.setLanguage(value)
                    requireActivity().apply {
                        val intent = Intent(this, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes every activity in the current
                        // task before MainActivity starts, so no screen created before the change
                        // survives.
                        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }

                // The tag check stops repeated taps from stacking a second dialog while one is
                // already showing.
                if (context.childFragmentManager.findFragmentByTag("language_name") == null)
                    show(context.childFragmentManager, "language_name")
            }
        }

        /**
         * Builds a dialog for "theme_color" from the theme value and title arrays, following the
         * same pattern as the language dialog.
         */
        fun showThemeDialog(context: MainSettingsFragment) {
            val themesValues = context.resources.getStringArray(R.array.pref_general_theme_list_values)
            val themesTitle = context.resources.getStringArray(R.array.pref_general_theme_list_titles)

            ListPrefDialog().apply {
                arguments = bundleOf(
                    "key" to "theme_color",
                    "titleResId" to R.string.pref_title_general_theme,
                    "entries" to themesValues,
                    "values" to themesTitle,
                )

                // The steps run in order: store the choice, stamp the helper preferences, refresh
                // shortcuts, then recreate the activity. Recreate comes last so the new activity
                // sees every value already written.
                onValueChanged = {
                    AppPreferences.sharedPreferences.edit {
                        putString("theme_color", it)
                    }

                    // Marks the theme helper's settings as changed
                    requireContext().getSharedPreferences("[[exampledev_app-theme-helper]]", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("values_changed", System.currentTimeMillis())
                        .putBoolean("is_configured", true)
                        .commit()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // App shortcuts exist from API 25 (N_MR1), so older releases skip the
                        // refresh.
                        AppShortcutManager(requireContext()).refresh()
                    }

                    activity?.recreate()
                }

                if (context.childFragmentManager.findFragmentByTag("general_theme") == null)
                    show(context.childFragmentManager, "general_theme")
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // itself lives on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only aboutSettings and themesSettings use this fragment's onClick. The other rows get
        // dedicated listeners below.
        binding!!.aboutSettings.setOnClickListener(this)

        binding!!.generalSettings.setOnClickListener {
            MainSettingsFragment.showThemeDialog(this)
        }
        binding!!.container.applyWindowInsets()

        // GeneralThemeObserver receives the theme_color value for as long as the view lives.
        GeneralThemeLiveData(PreferenceManager.getDefaultSharedPreferences(App.context))
            .observe(viewLifecycleOwner, GeneralThemeObserver(this, 5))

        /**
         * General Settings
         */
        val themesValues = resources.getStringArray(R.array.pref_general_theme_list_values)
        val themesTitle = resources.getStringArray(R.array.pref_general_theme_list_titles)
        // Uses the same key and "purple" default as GeneralThemeLiveData, so both observers see
        // the same value when the key is unset.
        bindListSetting(
            "theme_color",
            "purple", themesValues, themesTitle, binding!!.generalSettings
        )

        val languageCodes = resources.getStringArray(R.array.pref_language_codes)
        val languageNames = resources.getStringArray(R.array.pref_language_names)
        // The language row falls back to "auto" when "lang" has never been stored.
        bindListSetting(
            "lang", "auto", languageCodes, languageNames, binding!!.languageSettings
        )

        /**
         * Audio Settings
         */
        bindBooleanSetting("bluetooth_playback",
            getString(R.string.pref_summary_bluetooth_playback), binding!!.audioSettings)

        // Each of these rows shows a boolean preference that reads as false until it is first
        // saved.
        bindBooleanSetting("pause_on_zero_volume",
            getString(R.string.pref_keep_pause_on_zero_volume_summary), binding!!.autoPauseSettings)

        bindBooleanSetting("manage_audio_focus",
            getString(R.string.pref_summary_manage_audio_focus), binding!!.manageAudioFocusSettings)

        binding!!.audioSettings.setOnClickListener(AudioSettingsClickListener(this, 6))

        binding!!.manageAudioFocusSettings.setOnClickListener(AudioFocusClickListener(this, 5))

        binding!!.autoPauseSettings.setOnClickListener(AutoPauseClickListener(this, 5))

        // The blacklist row shows a fixed summary string rather than an observed preference.
        binding!!.blacklistSettings.setValue(getString(R.string.pref_summary_blacklist))
        binding!!.blacklistSettings.setOnClickListener(BlacklistClickListener(this, 6))

        binding!!.privacySettings.setOnClickListener(PrivacyClickListener(this, 2))

        binding!!.languageSettings.setOnClickListener(LanguageClickListener(this, 4))

        // The themes row takes onClick's theme settings route; the player style and scan rows open their screens.
        binding!!.themesSettings.setOnClickListener(this)
        binding!!.playerStyleSettings.setClickAction(SwitchFunction(6))
        binding!!.scanSettings.setClickAction { ActivityNavigator.navigate(requireActivity(), ScanMusicActivity::class.java) }

        // The seek listener writes filter_song to AppPreferences.sharedPreferences. The live data
        // below reads filter_song from the default shared preferences.
        binding!!.filterSongSettings.setOnSeekbarChangeListener(FilterSongSeekListener())
        // If filter_song has never been written, FilterSongObserver first receives 30.
        val default = 30
        FilterSongLiveData(PreferenceManager.getDefaultSharedPreferences(App.context), default)
            .observe(viewLifecycleOwner, FilterSongObserver(this, 3))
    }
}
