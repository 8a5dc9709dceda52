/*
 * Robolectric tests that open SettingActivity and check each row against what it changes: stored
 * values in AppPreferences, the activities it starts, and the player sheet's song page. Helpers
 * find the MainSettingsFragment in the activity, bind its rows, and pick a value in a
 * ListPrefDialog by clicking the matching item of its AlertDialog list. The main looper is idled
 * after opening a screen and around each pick, so posted work lands before the assertions. Further
 * tests cover the rating dialog, the themes screen with its image picker and paywall, and the
 * feedback form.
 */
package settings

import android.app.Activity
import android.content.Intent
import app.songs.ThemeImage
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import androidx.appcompat.app.AlertDialog
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.databinding.FragmentMainSettingsBinding
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import com.pelnotra.music.app.preferences.ListPrefDialog
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import di.component
import kotlinx.coroutines.runBlocking
import mediastore.libraryOf
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.SongPageFragment
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.views.SettingListItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The settings screen: each setting changes what the program reads it for; rating. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Idling after setup lets the settings fragment attach and fill its rows.
     */
    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    /**
     * Takes the first MainSettingsFragment among the activity's fragments and throws if there is
     * none.
     */
    private fun SettingActivity.list(): MainSettingsFragment =
        supportFragmentManager.fragments.first { it is MainSettingsFragment } as MainSettingsFragment

    /**
     * Binds the fragment's current view on each call, so after a restart the rows come from the
     * new view.
     */
    private fun SettingActivity.rows() = FragmentMainSettingsBinding.bind(list().requireView())

    /** Picks [value] in the list dialog [tag] that a row opened. */
    private fun SettingActivity.pick(tag: String, value: String) {
        // The first idle lets the row's click show the dialog before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = list().childFragmentManager.findFragmentByTag(tag) as ListPrefDialog
        // The list position to click is the index of value in the dialog's "entries" argument.
        val entries = dialog.requireArguments().getStringArray("entries")!!
        val alert = dialog.dialog as AlertDialog
        alert.listView.performItemClick(null, entries.indexOf(value), 0)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun shortSongFilterLeavesShorterSongsOut() {
        // Two songs exist before the filter changes, as the first count shows.
        libraryOf(temp.root, "A", "B")
        val repository = component().localSongRepository.get()
        assertEquals(2, runBlocking { repository.getAllSongs() }.size)
        val screen = open()
        val row = screen.rows().filterSongSettings
        // Moving the seek bar to 90 stores filter_song as 90; the default of 30 passed to getInt
        // only applies while the key is absent.
        row.seekBar!!.progress = 90
        ShadowLooper.idleMainLooper()
        assertEquals(90, AppPreferences.preferences.getInt("filter_song", 30))
        assertEquals(screen.getString(R.string.pref_summary_filter_song, 90), row.getValue())
        // At 90 the repository leaves both library songs out.
        assertTrue(runBlocking { repository.getAllSongs() }.isEmpty())
    }

    @Test
    fun themeColourIsStoredAndTheScreenRestartsInIt() {
        // The controller is kept because picking a colour restarts the activity, and
        // controller.get() then returns the new instance.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val screen = controller.get()
        // The row shows a capitalized name, while the stored value is lowercase, as "green"
        // against "Green" shows below.
        assertEquals("Purple", screen.rows().generalSettings.getValue())
        screen.rows().generalSettings.performClick()
        screen.pick("general_theme", "green")
        assertEquals("green", AppPreferences.getThemeColor())
        // Choosing a theme colour also sets the background colour to the same value.
        assertEquals("green", AppPreferences.getBackgroundColor())
        ShadowLooper.idleMainLooper()
        val restarted = controller.get()
        assertEquals("Green", FragmentMainSettingsBinding.bind(restarted.list().requireView()).generalSettings.getValue())
    }

    @Test
    fun languageIsStoredAndTheMainScreenStartsAgainInIt() {
        val screen = open()
        screen.rows().languageSettings.performClick()
        // Picking German stores "de" and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so
        // the old task is cleared.
        screen.pick("language_name", "de")
        assertEquals("de", AppPreferences.getLanguageCode())
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Deutsch", screen.rows().languageSettings.getValue())
    }

    @Test
    fun audioTogglesFlipTheirStoredFlags() {
        val screen = open()
        val rows = screen.rows()
        // Each toggle row is paired with the preference key it writes; each starts off, one click
        // turns it on and a second turns it off.
        listOf(
            rows.audioSettings to "bluetooth_playback",
            rows.autoPauseSettings to "pause_on_zero_volume",
            rows.manageAudioFocusSettings to "manage_audio_focus",
        ).forEach { (row, key) ->
            assertFalse(row.isChecked())
            row.performClick()
            ShadowLooper.idleMainLooper()
            // The key doubles as the assertion message, so a failure names the toggle that broke.
            assertTrue(key, AppPreferences.preferences.getBoolean(key, false))
            assertTrue(key, row.isChecked())
            row.performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(key, AppPreferences.preferences.getBoolean(key, false))
        }
    }

    @Test
    fun rowsShowTheirTitles() {
        // The rows are the children of the container's first child; there are twelve, the first
        // being "Theme".
        val rows = (open().rows().container.getChildAt(0) as ViewGroup).children.map { it as SettingListItemView }.toList()
        assertEquals(12, rows.size)
        // Each row's content description matches the text of its first child, the title view.
        rows.forEach { row -> assertEquals(row.contentDescription, (row.getChildAt(0) as TextView).text) }
        assertEquals("Theme", (rows.first().getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val screen = open()
        listOf(
            screen.rows().blacklistSettings to HiddenSongActivity::class.java,
            screen.rows().themesSettings to ThemesActivity::class.java,
            screen.rows().playerStyleSettings to MusicPlayerStyleActivity::class.java,
            screen.rows().scanSettings to ScanMusicActivity::class.java,
        ).forEach { (row, target) ->
            row.performClick()
            // Each nextStartedActivity call removes the intent it returns, so each row is checked
            // against only the activity it started.
            assertEquals(target.name, shadowOf(screen).nextStartedActivity.component?.className)
        }
        screen.rows().privacySettings.performClick()
        // The privacy row opens a chooser rather than a screen of the program.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
    }

    /** A style applied on the style screen is the one the open screen's player sheet draws on return. */
    @Test
    fun aStyleAppliedFromSettingsIsTheSheetsSongPage() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val screen = controller.get()
        // The lambda reads the sheet's fragments each time it runs, so it sees the page after the
        // sheet redraws.
        val songPages = { screen.playerBottomSheet!!.childFragmentManager.fragments.filterIsInstance<SongPageFragment<*>>().map { it.javaClass } }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(PageSongFragment::class.java), songPages())
        screen.rows().playerStyleSettings.performClick()
        val styles = Robolectric.buildActivity(MusicPlayerStyleActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        // The settings screen is paused while the style screen is in front, as an activity stack
        // would be, so resume() below is what makes the sheet redraw.
        controller.pause()
        // Page 1 is the second style, which the sheet later draws as PageSongStyle1Fragment.
        styles.get().contentBinding!!.stylePager.setCurrentItem(1, false)
        styles.get().contentBinding!!.btnApply.performClick()
        styles.pause().stop().destroy()
        controller.resume()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(PageSongStyle1Fragment::class.java), songPages())
    }

    @Test
    fun lowRatingOpensFeedbackAndHighRatingTheStore() {
        val screen = open()
        screen.contentBinding!!.tvRate.performClick()
        ShadowLooper.idleMainLooper()
        var dialog = screen.supportFragmentManager.findFragmentByTag("NewRateDialog") as NewRateDialog
        // Two stars counts as a low rating: the dialog starts FeedbackActivity and closes.
        dialog.binding.star2.performClick()
        dialog.binding.rateButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("NewRateDialog") == null)

        screen.contentBinding!!.tvRate.performClick()
        ShadowLooper.idleMainLooper()
        dialog = screen.supportFragmentManager.findFragmentByTag("NewRateDialog") as NewRateDialog
        // Pressing rate without touching a star opens the store through ACTION_VIEW.
        dialog.binding.rateButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
    }

    private fun themes(): ThemesActivity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    @Test
    fun themesScreenPicksAnImageAndAppliesTheColour() {
        val screen = themes()
        screen.contentBinding!!.ivPreview.performClick()
        val pick = shadowOf(screen).nextStartedActivity
        // Tapping the preview asks the system document picker for an image.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        // The picked image keeps its read grant, so it still loads after a restart.
        val image = android.net.Uri.parse("content://images/sea.png")
        // An empty stream is registered so that the resolver can open the picked uri.
        shadowOf(screen.contentResolver).registerInputStream(image, java.io.ByteArrayInputStream(ByteArray(0)))
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(image))
        // After the result, the screen holds a persisted read grant for the image.
        assertEquals(listOf(image), screen.contentResolver.persistedUriPermissions.map { it.uri })
        // Sets the chosen colour by its index in the screen's theme list, as the colour list
        // would.
        screen.selectedTheme = ThemesActivity.themes.indexOf("red")
        screen.contentBinding!!.btnApply.performClick()
        assertEquals("red", AppPreferences.getThemeColor())
        // Apply stores the colour and closes the screen.
        assertTrue(screen.isFinishing)
        val other = themes()
        // A second themes screen shows that back also finishes it.
        other.contentBinding!!.btnBack.performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun premiumImageAppliesOnlyAfterAPurchase() {
        val screen = themes()
        val image = ThemeImage("file:///images/sea.png", true)
        screen.pendingThemeImage = image
        // The pending image waits behind the paywall until its result comes back.
        screen.payWallActivityLauncher.launch(PayWallPlacement.ThemeImage)
        val paywall = shadowOf(screen).nextStartedActivity
        assertEquals(PWActivity::class.java.name, paywall.component?.className)
        shadowOf(screen).receiveResult(paywall, Activity.RESULT_CANCELED, null)
        // A cancelled paywall leaves no image selected.
        assertEquals("", screen.selectedImagePath)

        screen.pendingThemeImage = image
        screen.payWallActivityLauncher.launch(PayWallPlacement.ThemeImage)
        // An OK result applies the pending image to both the screen and its image adapter.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals(image.path, screen.selectedImagePath)
        assertEquals(image.path, screen.adapterThemeImage.imagePath)
    }

    @Test
    fun feedbackSendsTheChosenReasonsAndTheNote() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = screen.contentBinding!!
        b.edtFeedback.setText("abc")
        // Text in edtFeedback alone, with no reason chosen, sends nothing.
        b.sendButton.performClick()
        assertTrue(shadowOf(screen).nextStartedActivity == null)
        b.btnHardToUse.performClick()
        assertTrue(screen.hardToUseSelected)
        b.messageEditText.setText("too slow")
        // With a reason chosen and a message, send wraps an e-mail intent in a chooser.
        b.sendButton.performClick()
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
        val text = sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The sent text is the chosen reason's string resource, then " - ", then the typed
        // message.
        assertEquals(screen.resources.getString(2131951812) + " - too slow", text)
        assertTrue(screen.isSent)
        // The back control finishes the screen once the feedback has been sent.
        b.backAction.performClick()
        assertTrue(screen.isFinishing)
    }
}
