/*
 * One Settings value lives in the companion, so every controller shares it. The first construction
 * fills it from preferences, applySettings replaces it, and attach rebuilds the five platform
 * effects on an audio session and applies it. applySettings can run before any attach; the value
 * is kept and applied once effects exist. Each effect is created and set inside its own
 * runCatching, so an effect the device lacks stays null while the rest still work.
 */
package controllers

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.EnvironmentalReverb
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.Virtualizer
import app.prefs.AppPreferences
import app.effects.EffectLevels
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType

/**
 * Equalizer bands, reverb, bass boost, virtualizer (3D) and loudness, applied to the player's audio
 * session; it starts from the equalizer settings the preferences keep.
 */
class AudioEffectsController {
    data class Settings(
        val presetIndex: Int = 0,
        val bandLevels: FloatArray = FloatArray(5),
        val customPresetBands: FloatArray = FloatArray(5),
        val userPresetBands: FloatArray = FloatArray(10),
        val reverbPreset: ReverbPresetType = ReverbPresetType.None,
        val roomLevel: Float = 0f,
        val dampLevel: Float = 0f,
        val decayLevel: Float = 0f,
        val preDelayLevel: Float = 0f,
        val customReverb: EffectLevels = EffectLevels(0f, 0f, 0f, 0f),
        val isEnabled: Boolean = true,
        val effects: EffectLevels = EffectLevels(0f, 0f, 0f, 0f)
    )

    companion object {
        /**
         * Shared by all instances; currentSettings returns it to readers outside the controller.
         */
        private var settings = Settings()

        fun currentSettings() = settings
    }

    private var equalizer: Equalizer? = null
    private var reverb: EnvironmentalReverb? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var loudness: LoudnessEnhancer? = null

    init {
        // The copy is made only at the end, so any failure while reading preferences leaves the
        // defaults in place.
        runCatching {
            val prefs = AppPreferences.preferences
            val count = prefs.getInt(AppPreferences.equalizerBandCount.first, AppPreferences.equalizerBandCount.second)
            // The band count goes into presetIndex and also sizes the band array. A stored reverb
            // name that matches no ReverbPresetType, or no stored name, gives None.
            settings = settings.copy(
                presetIndex = count,
                bandLevels = AppPreferences.getFloatArray(count, "equalizer_band_levels"),
                reverbPreset = ReverbPresetType.entries.firstOrNull { it.name == prefs.getString("equalizer_reverb_preset", null) }
                    ?: ReverbPresetType.None,
                isEnabled = prefs.getBoolean(AppPreferences.equalizerEnabled.first, AppPreferences.equalizerEnabled.second),
                effects = EffectLevels(
                    AppPreferences.getPercentValue("equalizer_bass_boost"),
                    AppPreferences.getPercentValue("equalizer_treble_boost"),
                    AppPreferences.getPercentValue("equalizer_three_d_sound"),
                    AppPreferences.getPercentValue("equalizer_loudness")
                )
            )
        }
    }

    /** Follows a new audio session: the effects are rebuilt on it with the current settings. */
    fun attach(audioSessionId: Int) {
        // The previous effects are released before new ones are built on the new session.
        listOf(equalizer, reverb, bassBoost, virtualizer, loudness).forEach { it?.release() }
        // Priority 0; if creation fails, this effect stays null.
        equalizer = runCatching { Equalizer(0, audioSessionId) }.getOrNull()
        reverb = runCatching { EnvironmentalReverb(0, audioSessionId) }.getOrNull()
        bassBoost = runCatching { BassBoost(0, audioSessionId) }.getOrNull()
        virtualizer = runCatching { Virtualizer(0, audioSessionId) }.getOrNull()
        loudness = runCatching { LoudnessEnhancer(audioSessionId) }.getOrNull()
        applySettings(settings)
    }

    fun applySettings(newSettings: Settings) {
        settings = newSettings
        equalizer?.let { eq ->
            runCatching {
                val range = eq.bandLevelRange
                eq.enabled = newSettings.isEnabled
                // Only bands that both the device and the settings have are set: 10 stored levels
                // on a 5-band equalizer set bands 0 to 4. A level of 3.5 becomes 350, while 20
                // gives 2000 and is clamped to the device's top level.
                for (band in 0 until minOf(eq.numberOfBands.toInt(), newSettings.bandLevels.size)) {
                    // levels are in dB; the equalizer takes millibels
                    val level = (newSettings.bandLevels[band] * 100).toInt().coerceIn(range[0].toInt(), range[1].toInt())
                    eq.setBandLevel(band.toShort(), level.toShort())
                }
            }
        }
        reverb?.let { r ->
            runCatching {
                // the four reverb levels run 0-100 across each setting's range
                fun scale(level: Float, from: Int, to: Int) = (from + (to - from) * level.coerceIn(0f, 100f) / 100f).toInt()
                // Through scale, a room level of 50 gives -9000 + 9000 × 0.5 = -4500; levels
                // outside 0 to 100 are clamped first.
                r.roomLevel = scale(newSettings.roomLevel, -9000, 0).toShort()
                // This range runs downward, so damp 0 gives a ratio of 2000 and damp 100 gives
                // 100.
                r.decayHFRatio = scale(newSettings.dampLevel, 2000, 100).toShort()
                r.decayTime = scale(newSettings.decayLevel, 100, 20000)
                r.reflectionsDelay = scale(newSettings.preDelayLevel, 0, 300)
                // Reverb plays only when effects are on and a preset other than None is chosen.
                r.enabled = newSettings.isEnabled && newSettings.reverbPreset != ReverbPresetType.None
            }
        }
        // the effect levels run 0-100: bass boost and virtualizer strengths 0-1000, loudness up to 10 dB
        val on = newSettings.isEnabled
        val levels = newSettings.effects
        // A level of 50 gives a strength of 500. Each effect is switched off when its level is 0
        // or effects are disabled, whatever its strength.
        bassBoost?.let { runCatching { it.setStrength((levels.bassBoost * 10).toInt().toShort()); it.enabled = on && levels.bassBoost > 0f } }
        virtualizer?.let { runCatching { it.setStrength((levels.threeDSound * 10).toInt().toShort()); it.enabled = on && levels.threeDSound > 0f } }
        // A loudness of 100 gives a target gain of 1000 mB.
        loudness?.let { runCatching { it.setTargetGain((levels.loudness * 10).toInt()); it.enabled = on && levels.loudness > 0f } }
    }
}
