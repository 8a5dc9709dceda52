/*
 * Checks how AppPreferences validates, clamps, stores and reads back its values on real
 * SharedPreferences. Equalizer saving keeps consistent settings, clamps percent values and falls
 * back to five flat bands when levels don't fit the band count. Stored float arrays are
 * comma-separated text and read back as zeros unless every value parses and the count matches.
 * Further tests cover one-time onboarding steps, the language fallback and its second store, enum
 * and list round-trips, and EqualizerSettings.normalize. setUp swaps in named preference files for
 * both stores before each test.
 */
package app.prefs

import android.content.Context
import app.data.EqualizerSettings
import app.effects.EffectLevels
import app.storage.PrefsHolder
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    /**
     * A getter, so it always returns the preferences that setUp installed rather than ones
     * captured when the class was built.
     */
    private val prefs get() = AppPreferences.preferences

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.preferences = app.getSharedPreferences("app", Context.MODE_PRIVATE)
        // The language is also written here, and
        // languageFallsBackToSupportedDeviceLanguageAndIsWrittenToBothStores reads it back from
        // this store.
        PrefsHolder.preferences = app.getSharedPreferences("holder", Context.MODE_PRIVATE)
    }

    /**
     * The enhancer levels hold 150, -3 and NaN to exercise out-of-range handling. The five-band
     * custom array is valid, all ones, but the ten-band one has only three values.
     */
    private fun settings(bandCount: Int, levels: FloatArray, bass: Float = 0f, reverb: ReverbPresetType = ReverbPresetType.None) =
        EqualizerSettings(true, bandCount, levels, bass, 0f, 0f, 0f, reverb, EffectLevels(150f, -3f, Float.NaN, 40f),
            FloatArray(5) { 1f }, FloatArray(3))

    @Test
    fun saveEqualizerStoresValidSettingsAndClampsLevels() {
        // Ten levels for ten bands is consistent, so they are stored as given, while bass 150 is
        // above the allowed range.
        AppPreferences.saveEqualizer(settings(10, FloatArray(10) { it.toFloat() }, bass = 150f, reverb = ReverbPresetType.Custom))
        assertEquals(10, prefs.getInt("equalizer_band_count", 0))
        assertArrayEquals(FloatArray(10) { it.toFloat() }, AppPreferences.getFloatArray(10, "equalizer_band_levels"), 0f)
        // 150 is clamped to 100, both for the active bass boost and for its custom copy.
        assertEquals(100f, prefs.getFloat("equalizer_bass_boost", 0f))
        assertEquals(100f, prefs.getFloat("equalizer_custom_bass_boost", 0f))
        // The defaults of 1 make sure these reads come from written keys holding 0.
        assertEquals(0f, prefs.getFloat("equalizer_custom_treble_boost", 1f))
        assertEquals(0f, prefs.getFloat("equalizer_custom_three_d_sound", 1f))
        // The reverb preset is stored by its enum name.
        assertEquals("Custom", prefs.getString("equalizer_reverb_preset", null))
        // a bad ten-band custom array resets only itself
        assertArrayEquals(FloatArray(5) { 1f }, AppPreferences.getFloatArray(5, "equalizer_custom_five_band_levels"), 0f)
        // Three values for ten bands come back as ten zeros.
        assertArrayEquals(FloatArray(10), AppPreferences.getFloatArray(10, "equalizer_custom_ten_band_levels"), 0f)
    }

    @Test
    fun saveEqualizerFallsBackToFlatFiveBandsWhenInvalid() {
        // Five levels with a band count of ten don't agree, so the whole save falls back.
        AppPreferences.saveEqualizer(settings(10, FloatArray(5) { 3f }, bass = 50f))
        assertEquals(5, prefs.getInt("equalizer_band_count", 0))
        // Five zero bands are stored as Float text joined by commas.
        assertEquals("0.0,0.0,0.0,0.0,0.0", prefs.getString("equalizer_band_levels", null))
        // Bass is reset to 0 as well, not kept at 50.
        assertEquals(0f, prefs.getFloat("equalizer_bass_boost", 1f))
        assertEquals("None", prefs.getString("equalizer_reverb_preset", null))
    }

    @Test
    fun floatArrayReadsZerosUnlessEveryValueIsValid() {
        // apply() updates the in-memory map at once, so the reads just below see these values.
        prefs.edit().putString("k", "1,2,x").putString("n", "1,NaN,2").putString("ok", "1,2,3").apply()
        // A single unparsable "x" gives all zeros, not a partly filled array.
        assertArrayEquals(FloatArray(3), AppPreferences.getFloatArray(3, "k"), 0f)
        // NaN parses but is still rejected, with the same all-zero result.
        assertArrayEquals(FloatArray(3), AppPreferences.getFloatArray(3, "n"), 0f)
        // The size must match exactly: three stored values read as two give zeros.
        assertArrayEquals(FloatArray(2), AppPreferences.getFloatArray(2, "ok"), 0f)
        assertArrayEquals(floatArrayOf(1f, 2f, 3f), AppPreferences.getFloatArray(3, "ok"), 0f)
        // Infinity is mapped to 0, not to 100, while 150 is capped at 100.
        assertEquals(0f, AppPreferences.clampToPercent(Float.POSITIVE_INFINITY))
        assertEquals(100f, AppPreferences.clampToPercent(150f))
    }

    @Test
    fun onboardingStepIsTrackedOnce() {
        // Returns true only the first time a step name is seen, and each name is tracked
        // separately.
        assertTrue(AppPreferences.trackOnboardingStep("intro"))
        assertFalse(AppPreferences.trackOnboardingStep("intro"))
        assertTrue(AppPreferences.trackOnboardingStep("language"))
    }

    @Test
    fun languageFallsBackToSupportedDeviceLanguageAndIsWrittenToBothStores() {
        // The JVM default locale is shared process-wide, so it is saved here and restored at the
        // end.
        val device = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.JAPAN)
        // Japanese falls back to "en", while German is taken from the device as "de".
        assertEquals("en", AppPreferences.language2)
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        assertEquals("de", AppPreferences.language2)
        // Once a language is set, it wins over the device locale, which is still German here.
        AppPreferences.setLanguage("fr")
        assertEquals("fr", AppPreferences.language2)
        assertEquals("fr", PrefsHolder.preferences.getString("lang", null))
        java.util.Locale.setDefault(device)
    }

    @Test
    fun sortTypesLayoutsAndPresetsReadBackWhatWasStored() {
        // With nothing stored, the defaults are Name and Descending.
        assertEquals(SortType.Name, AppPreferences.videoSortBy)
        assertEquals(SortType.Descending, AppPreferences.videoSortOrder)
        AppPreferences.videoSortBy = SortType.Duration
        AppPreferences.videoSortOrder = SortType.Ascending
        assertEquals(SortType.Duration, AppPreferences.videoSortBy)
        assertEquals(SortType.Ascending, AppPreferences.videoSortOrder)

        // Layouts are stored as names: List reads back as List, but Wide comes back as Grid.
        prefs.edit().putString("album_layout_type", "List").putString("artist_layout_type", "Wide").apply()
        assertEquals(AlbumLayoutType.List, AppPreferences.albumLayoutType)
        assertEquals(AlbumLayoutType.Grid, AppPreferences.artistLayoutType)

        // The empty entry is dropped and the rest keep their order.
        AppPreferences.recentEqualizerPresets = arrayListOf("Rock", "", "Pop")
        assertEquals(listOf("Rock", "Pop"), AppPreferences.recentEqualizerPresets)
    }

    @Test
    fun normalizeStripsExtraEffectsOnlyWithoutThem() {
        // Ten bands, Custom reverb and loudness 30 are all effects that normalize removes when
        // they are not allowed.
        val full = settings(10, FloatArray(10) { 2f }, reverb = ReverbPresetType.Custom).copy(loudness = 30f)
        // When the first flag is true, the same instance comes back, not a copy.
        assertSame(full, full.normalize(true, false))
        // With the first flag false, the result has five zero bands, reverb None and loudness 0.
        val plain = full.normalize(false, false)
        assertEquals(5, plain.bandCount)
        assertArrayEquals(FloatArray(5), plain.bandLevels, 0f)
        assertEquals(ReverbPresetType.None, plain.reverbPreset)
        assertEquals(0f, plain.loudness)
        // The first two enhancer levels are kept, while NaN and 40 both become 0.
        assertEquals(EffectLevels(150f, -3f, 0f, 0f), plain.customEnhancerConfig)
    }
}
