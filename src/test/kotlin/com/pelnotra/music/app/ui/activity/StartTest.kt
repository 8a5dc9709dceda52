/*
 * Drives the launch flow under Robolectric: each test starts one screen, lets it open the next
 * one, and checks which screen that was, from splash through language choice, intro and the
 * permission screen to the main screen. The helper next builds an activity through setup(),
 * optionally presses its buttons, and reads the component of the intent it started from the
 * activity's shadow. Whether splash goes to language or to the permission screen depends on the
 * first-run mark in AppPreferences. Whether the permission screen opens the main screen depends on
 * READ_MEDIA_AUDIO being granted on the application shadow. tearDown puts the process locale back,
 * because picking a language changes it.
 */
package com.pelnotra.music.app.ui.activity

import android.Manifest
import android.app.Activity
import android.os.LocaleList
import android.widget.RadioButton
import androidx.core.view.children
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import databinding.ActivityIntroBinding
import databinding.ActivityLanguageBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The application whose shadow takes the permission grants that the screens check.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test class is built, before any screen changes the default, so tearDown can
     * restore it.
     */
    private val locales = LocaleList.getDefault()

    /** BaseActivity sets the chosen language as the process default; the other tests keep theirs. */
    @After
    fun tearDown() {
        LocaleList.setDefault(locales)
    }

    /** Starts the screen as the system would and returns the class name of the screen it opened. */
    private fun <T : Activity> next(type: Class<T>, press: (T) -> Unit = {}): String? {
        // setup() runs create, start and resume, so any screen the activity starts just by opening
        // is already recorded before press runs.
        val activity = Robolectric.buildActivity(type).setup().get()
        press(activity)
        // Null when neither opening nor press started another activity; reading
        // nextStartedActivity also takes that intent off the shadow's queue.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    /** The main screen opens with its toolbar, whose settings button opens the settings; its pager holds one page per tab. */
    private fun assertMainScreenShown() {
        // A controller is kept here, not the next helper, so the activity can be destroyed once
        // the checks are done.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val binding = controller.get().contentBinding!!
        assertTrue(binding.toolbar.isShown && binding.ivSearch.isShown)
        // The adapter must hold exactly as many pages as MainPageData has entries.
        assertEquals(MainPageData.entries.size, binding.viewPager.adapter!!.itemCount)
        binding.ivSetting.performClick()
        // Reading nextStartedActivity without a safe call fails with a NullPointerException if the
        // settings button started nothing.
        assertEquals(SettingActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.destroy()
    }

    /**
     * Nothing is marked yet, so splash treats this as the first run and opens the language screen.
     */
    @Test
    fun firstRunGoesFromLanguageAndIntroPastThePermissionScreenToTheMainScreenInTheChosenLanguage() {
        assertEquals(LanguageActivity::class.java.name, next(SplashActivity::class.java))
        val afterLanguage = next(LanguageActivity::class.java) { activity ->
            val group = (activity.contentBinding as ActivityLanguageBinding).languageGroup
            // Picks the radio button tagged "de"; first() throws if no button carries that tag,
            // and apply is pressed only after the pick.
            group.children.map { it as RadioButton }.first { it.tag == "de" }.performClick()
            (activity.contentBinding as ActivityLanguageBinding).applyButton.performClick()
        }
        assertEquals(IntroActivity::class.java.name, afterLanguage)
        // The chosen code is already stored when the intro opens.
        assertEquals("de", AppPreferences.language2)
        val afterIntro = next(IntroActivity::class.java) { activity ->
            assertEquals("de", activity.resources.configuration.locales[0].language)
            (activity.contentBinding as ActivityIntroBinding).nextButton.performClick()
        }
        assertEquals(PermissionActivity::class.java.name, afterIntro)
        // Granted before the permission screen is built, so it goes on as soon as it opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        assertEquals(MainActivity::class.java.name, next(PermissionActivity::class.java))
        assertMainScreenShown()
    }

    @Test
    fun laterRunWithoutPermissionOpensThePermissionScreenWhichGoesOnOnceGranted() {
        // With the mark set, splash skips language and intro.
        AppPreferences.markNotFirstRun()
        assertEquals(PermissionActivity::class.java.name, next(SplashActivity::class.java))
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        // Without the grant, opening the permission screen starts nothing.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Pausing and resuming runs the screen's resume path again, which now sees the grant and
        // opens the main screen.
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun laterRunWithPermissionOpensTheMainScreen() {
        AppPreferences.markNotFirstRun()
        // Granted before splash starts, so it goes straight to the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        assertEquals(MainActivity::class.java.name, next(SplashActivity::class.java))
        assertMainScreenShown()
    }
}
