package controllers

import android.media.audiofx.Equalizer
import android.media.audiofx.EnvironmentalReverb
import app.effects.EffectLevels
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType

/** Equalizer bands and reverb, applied to the player's audio session. */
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
        val customReverb: EffectLevels = EffectLevels(0f, 0f, 0f, 0f)
    )

    companion object {
        private var settings = Settings()

        fun currentSettings() = settings
    }

    private var equalizer: Equalizer? = null
    private var reverb: EnvironmentalReverb? = null

    /** Follows a new audio session: the effects are rebuilt on it with the current settings. */
    fun attach(audioSessionId: Int) {
        equalizer?.release()
        reverb?.release()
        equalizer = runCatching { Equalizer(0, audioSessionId) }.getOrNull()
        reverb = runCatching { EnvironmentalReverb(0, audioSessionId) }.getOrNull()
        applySettings(settings)
    }

    fun applySettings(newSettings: Settings) {
        settings = newSettings
        equalizer?.let { eq ->
            runCatching {
                val range = eq.bandLevelRange
                eq.enabled = true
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
                r.roomLevel = scale(newSettings.roomLevel, -9000, 0).toShort()
                r.decayHFRatio = scale(newSettings.dampLevel, 2000, 100).toShort()
                r.decayTime = scale(newSettings.decayLevel, 100, 20000)
                r.reflectionsDelay = scale(newSettings.preDelayLevel, 0, 300)
                r.enabled = newSettings.reverbPreset != ReverbPresetType.None
            }
        }
    }
}
