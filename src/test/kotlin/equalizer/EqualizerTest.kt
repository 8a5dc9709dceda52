/*
 * Drives the equalizer screen and checks each control in three places: the page and view model
 * state, the settings AudioEffectsController reports for the player, and the values kept in
 * AppPreferences. setUp builds the screen, then runs the main looper so the pager attaches its
 * pages, and finds the EQ page among them. Helpers scroll a preset chip into view or send a touch
 * pair to a band slider. Changes go through only while waitFor runs the looper. A restart is
 * imitated by building a new view model and a new effects controller over the same preferences.
 */
package equalizer

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import app.equalizer2.EqualizerPresets
import app.prefs.AppPreferences
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerViewModel
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import com.pelnotra.music.app.ui.dialog.AllPresetsSheet
import controllers.AudioEffectsController
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import di.component
import di.pausedOn
import mediastore.libraryOf
import di.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The equalizer screen: on/off, presets, bands, the all-presets sheet, reverb, kept settings applied to the player. */
@RunWith(RobolectricTestRunner::class)
class EqualizerTest {
    /**
     * The app's controller. It is used to release the player after each test and to build fresh
     * view models.
     */
    private lateinit var music: MusicController
    private lateinit var screen: EqualizerActivity
    private lateinit var page: ChangeEQPage

    @Before
    fun setUp() {
        music = component().musicController.get()
        screen = Robolectric.buildActivity(EqualizerActivity::class.java).setup().get()
        // Lets the pending fragment transactions run so the EQ page is attached before it is
        // looked up.
        ShadowLooper.idleMainLooper()
        // first() throws if the page is not attached.
        page = screen.supportFragmentManager.fragments.first { it is ChangeEQPage } as ChangeEQPage
    }

    @After
    fun tearDown() = music.playback.player.release()

    /**
     * Read again on each call, so every check sees the current settings.
     */
    private fun settings() = AudioEffectsController.currentSettings()

    /** The carousel chip of [type], as the list shows it. */
    private fun chip(type: PresetType): TextView {
        // The chip's position in the carousel. Its view holder exists only after the list lays out
        // that row, which is why the code waits after scrolling.
        val index = page.presetAdapter.items.indexOfFirst { it.presetType == type }
        val list = page.binding!!.rvPresets
        list.scrollToPosition(index)
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView as TextView
    }

    /** Drags band [band]'s slider to its top (+15 dB) and lets go. */
    private fun dragToTop(band: Int) {
        val slider = page.bandViews[band]
        val now = SystemClock.uptimeMillis()
        // A down and an up at the slider's horizontal middle with y 0, its top edge, and no move
        // in between. The tests read the result as a level of 15.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, slider.width / 2f, 0f, 0))
        }
    }

    @Test
    fun theSwitchTurnsTheEqualizerOffAndOnForThePlayer() {
        assertTrue(screen.contentBinding!!.swEqualizer.isChecked)
        screen.contentBinding!!.swEqualizer.performClick()
        waitFor { !settings().isEnabled }
        // The default passed to the read is true, so only a stored false passes this check.
        assertFalse(AppPreferences.preferences.getBoolean("equalizer_enabled", true))
        // While the equalizer is off, the page dims the band sliders to the alpha checked here.
        assertEquals(0.4f, page.bandViews[0].alpha)
        screen.contentBinding!!.swEqualizer.performClick()
        waitFor { settings().isEnabled }
        // The default here is false, so the check needs a stored true.
        assertTrue(AppPreferences.preferences.getBoolean("equalizer_enabled", false))
    }

    @Test
    fun aPresetChipSetsTheBandsAndThePlayersLevels() {
        assertEquals(5, page.bandViews.size)
        chip(PresetType.Rock).performClick()
        waitFor { page.viewModel.selectedPreset.value == PresetType.Rock }
        assertEquals("Rock", chip(PresetType.Rock).text.toString())
        // The tolerance is 0, so the player's levels must equal the preset's levels exactly.
        assertArrayEquals(EqualizerPresets.rockLevels5, settings().bandLevels, 0f)
        assertEquals(EqualizerPresets.rockLevels5[0], page.bandViews[0].value)
        assertEquals("Rock", AppPreferences.lastSelectedEqualizerPreset)
    }

    @Test
    fun movingABandMakesTheLevelsCustomAndKeepsThem() {
        chip(PresetType.Pop).performClick()
        waitFor { page.viewModel.selectedPreset.value == PresetType.Pop }
        // Pressing band 1 after choosing a preset moves the selection to Custom.
        dragToTop(1)
        waitFor { page.viewModel.selectedPreset.value == PresetType.Custom }
        assertEquals(15f, page.viewModel.currentBandLevels()[1])
        assertEquals(15f, settings().bandLevels[1])
        assertEquals("Custom", AppPreferences.lastSelectedEqualizerPreset)
        // The custom five-band levels are kept under their own key. Index 1 is the dragged band.
        assertEquals(15f, AppPreferences.getFloatArray(5, "equalizer_custom_five_band_levels")[1])
    }

    @Test
    fun tenBandsAndBackToFive() {
        page.binding!!.btnBands10.performClick()
        waitFor { page.bandViews.size == 10 }
        assertTrue(page.binding!!.btnBands10.isSelected)
        // The player gets 10 levels as well, not only the page.
        assertEquals(10, settings().bandLevels.size)
        page.binding!!.btnBands5.performClick()
        waitFor { page.bandViews.size == 5 }
        assertTrue(page.binding!!.btnBands5.isSelected)
    }

    @Test
    fun theSlidersShareTheRowWhenTheyFitElseKeep50dp() { // 5 x 50dp fit the 320dp screen, 10 do not
        fun params() = page.bandViews.map { it.layoutParams as LinearLayout.LayoutParams }
        // Weight 1 with width 0 shares the row equally among the sliders.
        waitFor { params().all { it.weight == 1f } }
        assertTrue(params().all { it.width == 0 })
        page.binding!!.btnBands10.performClick()
        waitFor { page.bandViews.size == 10 }
        // 50 dp in pixels, truncated. For example, density 1 gives 50 and density 2 gives 100.
        val px = (50 * page.resources.displayMetrics.density).toInt()
        waitFor { params().all { it.width == px && it.weight == 0f } }
    }

    @Test
    fun theAllPresetsSheetAppliesAPresetAndRemembersItAsRecent() {
        page.binding!!.btnAllPresets.performClick()
        // The sheet's dialog is shown only after the looper runs.
        ShadowLooper.idleMainLooper()
        val sheet = screen.supportFragmentManager.findFragmentByTag("AllPresetsSheet") as AllPresetsSheet
        assertTrue(sheet.dialog!!.isShowing)
        // Jazz's index in fadps[1].items is used as its adapter position in rv_presets.
        val jazz = sheet.fadps[1].items.indexOf(PresetType.Jazz)
        val list = sheet.dialog!!.findViewById<androidx.recyclerview.widget.RecyclerView>(com.pelnotra.music.R.id.rv_presets)!!
        list.scrollToPosition(jazz)
        waitFor { list.findViewHolderForAdapterPosition(jazz) != null }
        list.findViewHolderForAdapterPosition(jazz)!!.itemView.performClick()
        waitFor { page.viewModel.selectedPreset.value == PresetType.Jazz }
        // Picking a preset also closes the sheet.
        waitFor { screen.supportFragmentManager.findFragmentByTag("AllPresetsSheet") == null }
        // The recent list keeps the newest first, and the carousel leads with it.
        assertEquals("Jazz", AppPreferences.recentEqualizerPresets.first())
        assertEquals(PresetType.Jazz, page.presetAdapter.items.first().presetType)
        assertArrayEquals(EqualizerPresets.jazzLevels5, settings().bandLevels, 0f)
    }

    @Test
    fun theSheetsSwitchTurnsTheEqualizerOff() {
        page.binding!!.btnAllPresets.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = screen.supportFragmentManager.findFragmentByTag("AllPresetsSheet") as AllPresetsSheet
        // The switch inside the sheet, not the one on the screen.
        sheet.dialog!!.findViewById<android.view.View>(com.pelnotra.music.R.id.sw_equalizer)!!.performClick()
        waitFor { !settings().isEnabled }
        assertFalse(sheet.fadps[1].isAction)
        // The screen's switch follows the off state set from the sheet.
        assertFalse(screen.contentBinding!!.swEqualizer.isChecked)
    }

    /**
     * Looked up on each call rather than kept.
     */
    private fun effectsPage() = screen.supportFragmentManager.fragments.first { it is ChangeEffectsPage } as ChangeEffectsPage

    @Test
    fun aReverbRowGoesToThePlayer() {
        val list = effectsPage().binding!!.rvReverb
        // The enum's ordinal serves as the adapter position, so the reverb list must follow the
        // enum's order.
        val custom = ReverbPresetType.Custom.ordinal
        waitFor { list.findViewHolderForAdapterPosition(custom) != null }
        // The click goes to the row's preset_container, not to the row itself.
        list.findViewHolderForAdapterPosition(custom)!!.itemView.findViewById<android.view.View>(com.pelnotra.music.R.id.preset_container)!!.performClick()
        waitFor { settings().reverbPreset == ReverbPresetType.Custom }
        assertEquals("Custom", AppPreferences.preferences.getString("equalizer_reverb_preset", null))
        assertEquals("Custom", effectsPage().binding!!.tvReverb.text.toString())
    }

    @Test
    fun theEffectLevelsGoToThePlayerAndAreKept() {
        val binding = effectsPage().binding!!
        // Calls the seek bars' listeners directly with fromUser true, as a drag would. tvLevel
        // then shows the last value set.
        shadowOf(binding.sbBassBoost).onSeekBarChangeListener.onProgressChanged(binding.sbBassBoost, 40, true)
        shadowOf(binding.sbLoudness).onSeekBarChangeListener.onProgressChanged(binding.sbLoudness, 70, true)
        assertEquals("70%", binding.tvLevel.text.toString())
        assertEquals(40f, settings().effects.bassBoost)
        assertEquals(70f, settings().effects.loudness)
        assertEquals(40f, AppPreferences.getPercentValue("equalizer_bass_boost"))
        // A new view model reads loudness back from the preferences.
        assertEquals(70f, EqualizerViewModel(music).effectLevels.loudness)
    }

    @Test
    fun settingsAreKeptAcrossARestartAndAppliedToThePlayer() {
        chip(PresetType.Dance).performClick()
        waitFor { page.viewModel.selectedPreset.value == PresetType.Dance }
        // A new run: the view model and the player's effects read what the preferences keep.
        val again = EqualizerViewModel(music)
        assertEquals(PresetType.Dance, again.selectedPreset.value)
        assertArrayEquals(EqualizerPresets.danceLevels5, again.currentBandLevels(), 0f)
        // Zeroes the player's bands first, so the next check passes only if a new
        // AudioEffectsController applies the kept Dance levels again.
        music.setEqualizerBands(5, false, FloatArray(5))
        AudioEffectsController()
        assertArrayEquals(EqualizerPresets.danceLevels5, settings().bandLevels, 0f)
        assertTrue(settings().isEnabled)
    }

    @Test
    fun thePlayerMenusEqualizerRowOpensTheScreen() {
        // A separate library folder, deleted at the end of the test.
        val temp = java.nio.file.Files.createTempDirectory("eq").toFile()
        // The player screen needs a current song.
        pausedOn(libraryOf(temp, "A"))
        val player = Robolectric.buildActivity(PlayMusicActivity::class.java).setup().get()
        // Opens the menu tagged PlaySongMoreDialog.
        player.showSongMenu()
        ShadowLooper.idleMainLooper()
        val list = (player.supportFragmentManager.findFragmentByTag("PlaySongMoreDialog") as SongMoreDialog).binding!!.menuList
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Equalizer" }.performClick()
        ShadowLooper.idleMainLooper()
        // Only the started class is checked. Robolectric does not launch it.
        assertEquals(EqualizerActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        temp.deleteRecursively()
    }
}
