package com.pelnotra.music.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import app.prefs.AppPreferences
import databinding.ActivityLanguageBinding
import java.util.Locale

/** The language choice, opened on the first run (then the intro follows). */
class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {
    /** The language picked in the list; starts as the one in use. */
    var selectedLanguage: String = ""

    /** False on the first run: applying goes on to the intro instead of restarting the main screen. */
    var launchMainOnApply = false

    /** The language list's adapter, when the list is shown as one ([app.songs.ActionLambda] 0 marks the pick in it). */
    var languageAdapter: app.songs.ImagePicked? = null

    override fun createContentBinding(): ActivityLanguageBinding = ActivityLanguageBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        // With no stored language the choice is "", so no button starts checked.
        selectedLanguage = AppPreferences.language2 ?: ""
        AppPreferences.supportedLanguages.forEach { code ->
            val button = RadioButton(this).apply {
                // Each language is named in its own tongue: "de" shows as "Deutsch", whatever the
                // current locale is.
                text = Locale(code).let { it.getDisplayLanguage(it) }
                tag = code
                isChecked = code == selectedLanguage
                setOnClickListener { selectedLanguage = code }
            }
            binding.languageGroup.addView(button)
        }
        // The first-run branch of LanguageActivityListener's apply (its action 2): the choice is saved
        // only when it differs from the language in use.
        binding.applyButton.setOnClickListener {
            // The first run is marked done before anything else, so the next launch skips this
            // screen even when the language is unchanged.
            AppPreferences.markNotFirstRun()
            // An unchanged choice is not written again.
            if (AppPreferences.language2 != selectedLanguage) {
                AppPreferences.setLanguage(selectedLanguage)
            }
            goToNextStep()
        }
    }

    /** Set once an exit-survey answer came back ([app.ui.callbacks.LanguageActivityListener] 0). */
    var surveyResultHandled = false

    /** The exit survey is over: the language step goes on. */
    fun onExitSurveyFinished() = goToNextStep()

    fun goToNextStep() {
        // Both the apply button and the end of the exit survey lead here, and both always go to
        // the intro.
        startActivity(Intent(this, IntroActivity::class.java))
        finish()
    }
}
