/*
 * Holds one equalizer state plus saved custom 5- and 10-band curves. normalize strips settings
 * that need extra effects when those are unavailable, and returns the same object if nothing
 * changes.
 */
package app.data

import app.effects.EffectLevels
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType

data class EqualizerSettings(
    val isEnabled: Boolean,
    val bandCount: Int,
    val bandLevels: FloatArray,
    val bassBoost: Float,
    val trebleBoost: Float,
    val threeDSound: Float,
    val loudness: Float,
    val reverbPreset: ReverbPresetType,
    val customEnhancerConfig: EffectLevels,
    val customFiveBandLevels: FloatArray,
    val customTenBandLevels: FloatArray
) {
    /**
     * Returns a copy, so edits never alter the stored curve; any band count other than 5 or 10
     * throws.
     */
    fun getBandLevels(bands: Int): FloatArray = when (bands) {
        5 -> customFiveBandLevels
        10 -> customTenBandLevels
        else -> throw IllegalArgumentException("Unsupported band count: $bands")
    }.copyOf()

    /**
     * Without extra effects, 3D sound and loudness become zero and needPro reverb presets become
     * None, while the enabled flag, bass and treble are kept.
     */
    fun normalize(hasExtraEqualizerEffects: Boolean, forceFiveBands: Boolean): EqualizerSettings {
        if (hasExtraEqualizerEffects) return this

        // A 10-band state becomes 5 bands with zeroed levels rather than truncated ones;
        // forceFiveBands also zeroes the levels.
        val safeBandCount = if (bandCount == 10) 5 else bandCount
        val safeBandLevels = when {
            bandCount == 10 -> FloatArray(5)
            forceFiveBands -> FloatArray(5)
            else -> bandLevels
        }
        val safeReverbPreset = if (reverbPreset.needPro) ReverbPresetType.None else reverbPreset
        val safeEnhancerConfig = customEnhancerConfig.copyWith()

        // bandLevels is compared by reference, so any replaced array counts as a change and yields
        // a copy.
        return if (
            safeBandCount != bandCount ||
            safeBandLevels !== bandLevels ||
            safeReverbPreset != reverbPreset ||
            threeDSound != 0f ||
            loudness != 0f ||
            safeEnhancerConfig != customEnhancerConfig
        ) {
            copy(
                bandCount = safeBandCount,
                bandLevels = safeBandLevels,
                reverbPreset = safeReverbPreset,
                threeDSound = 0f,
                loudness = 0f,
                customEnhancerConfig = safeEnhancerConfig
            )
        } else {
            this
        }
    }
}
