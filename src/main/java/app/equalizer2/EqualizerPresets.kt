/*
 * Holds the built-in equalizer presets as fixed level tables for 5-band and 10-band layouts and
 * converts between a PresetType and its levels in both directions. getPresetLevels looks up a
 * table by preset and band count and returns a copy. presetForLevels matches an array against
 * every table to recover the preset, and falls back to Custom when nothing matches. Normal and
 * Flat share the all-zero tables, and a separate extension maps each PresetType to a string
 * resource for its display name.
 */
package app.equalizer2

import androidx.annotation.StringRes
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType

object EqualizerPresets {
    /**
     * Holds one entry per band in the 5-band layout, in the same order as each 5-element level
     * table below.
     */
    val frequencies5: IntArray = intArrayOf(60, 230, 910, 3600, 14000)
    /**
     * Holds the same for the 10-band layout; each 10-element level table follows this order.
     */
    val frequencies10: IntArray = intArrayOf(31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000)
    /**
     * Index 0 of each level table belongs to the first entry of the matching frequency array.
     * These public arrays can be written to, which is why getPresetLevels returns copies instead
     * of these instances.
     */
    val flatLevels5: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    val bassBoostLevels5: FloatArray = floatArrayOf(6.0f, 4.0f, 0.0f, -1.0f, 1.0f)
    val vocalLevels5: FloatArray = floatArrayOf(-3.0f, -2.0f, 2.0f, 5.0f, 2.0f)
    val deepBassLevels5: FloatArray = floatArrayOf(7.0f, 3.0f, -2.0f, -2.0f, 0.0f)
    val popLevels5: FloatArray = floatArrayOf(3.0f, 2.0f, 1.0f, 2.0f, 3.0f)
    val rockLevels5: FloatArray = floatArrayOf(4.0f, 2.0f, -1.0f, 3.0f, 4.0f)
    val danceLevels5: FloatArray = floatArrayOf(6.0f, 4.0f, 0.0f, 3.0f, 5.0f)
    val classicalLevels5: FloatArray = floatArrayOf(2.0f, 1.0f, 0.0f, 2.0f, 3.0f)
    val hipHopLevels5: FloatArray = floatArrayOf(7.0f, 5.0f, 0.0f, 2.0f, 3.0f)
    val electronicLevels5: FloatArray = floatArrayOf(5.0f, 3.0f, -1.0f, 3.0f, 5.0f)
    val heavyMetalLevels5: FloatArray = floatArrayOf(5.0f, 2.0f, -2.0f, 4.0f, 4.0f)
    val jazzLevels5: FloatArray = floatArrayOf(3.0f, 2.0f, 0.0f, 2.0f, 2.0f)
    val rnbLevels5: FloatArray = floatArrayOf(5.0f, 3.0f, -1.0f, 3.0f, 2.0f)
    val trebleBoostLevels5: FloatArray = floatArrayOf(-2.0f, -1.0f, 1.0f, 5.0f, 7.0f)
    val bassAndTrebleLevels5: FloatArray = floatArrayOf(5.0f, 3.0f, -1.0f, 3.0f, 5.0f)
    val podcastLevels5: FloatArray = floatArrayOf(-5.0f, -3.0f, 1.0f, 5.0f, 2.0f)
    /**
     * FloatArray(10) starts with every element at 0.0f, giving the 10-band counterpart of
     * flatLevels5.
     */
    val zeroLevels10: FloatArray = FloatArray(10)
    val bassBoostLevels10: FloatArray = floatArrayOf(5.0f, 6.0f, 5.0f, 3.0f, 1.0f, 0.0f, 0.0f, -1.0f, 1.0f, 1.0f)
    val vocalLevels10: FloatArray = floatArrayOf(-3.0f, -3.0f, -2.0f, -1.0f, 1.0f, 3.0f, 5.0f, 4.0f, 2.0f, 1.0f)
    val deepBassLevels10: FloatArray = floatArrayOf(7.0f, 7.0f, 5.0f, 3.0f, 0.0f, -2.0f, -2.0f, -1.0f, 0.0f, 0.0f)
    val popLevels10: FloatArray = floatArrayOf(2.0f, 3.0f, 3.0f, 2.0f, 1.0f, 1.0f, 2.0f, 3.0f, 3.0f, 2.0f)
    val rockLevels10: FloatArray = floatArrayOf(4.0f, 4.0f, 3.0f, 1.0f, -1.0f, -1.0f, 2.0f, 4.0f, 4.0f, 3.0f)
    val danceLevels10: FloatArray = floatArrayOf(6.0f, 6.0f, 5.0f, 3.0f, 1.0f, 0.0f, 1.0f, 3.0f, 5.0f, 5.0f)
    val classicalLevels10: FloatArray = floatArrayOf(2.0f, 2.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 2.0f, 3.0f, 3.0f)
    val hipHopLevels10: FloatArray = floatArrayOf(7.0f, 7.0f, 6.0f, 4.0f, 1.0f, 0.0f, 1.0f, 2.0f, 3.0f, 3.0f)
    val electronicLevels10: FloatArray = floatArrayOf(5.0f, 5.0f, 4.0f, 2.0f, 0.0f, -1.0f, 0.0f, 3.0f, 5.0f, 5.0f)
    val heavyMetalLevels10: FloatArray = floatArrayOf(5.0f, 5.0f, 3.0f, 1.0f, -2.0f, -1.0f, 3.0f, 5.0f, 4.0f, 3.0f)
    val jazzLevels10: FloatArray = floatArrayOf(3.0f, 3.0f, 2.0f, 1.0f, 0.0f, 0.0f, 1.0f, 2.0f, 2.0f, 1.0f)
    val rnbLevels10: FloatArray = floatArrayOf(5.0f, 5.0f, 4.0f, 2.0f, 0.0f, 1.0f, 3.0f, 3.0f, 2.0f, 1.0f)
    val trebleBoostLevels10: FloatArray = floatArrayOf(-3.0f, -3.0f, -2.0f, -1.0f, 0.0f, 2.0f, 4.0f, 6.0f, 7.0f, 7.0f)
    val bassAndTrebleLevels10: FloatArray = floatArrayOf(5.0f, 5.0f, 4.0f, 2.0f, 0.0f, -1.0f, 1.0f, 3.0f, 5.0f, 5.0f)
    val podcastLevels10: FloatArray = floatArrayOf(-6.0f, -5.0f, -3.0f, -1.0f, 0.0f, 3.0f, 5.0f, 4.0f, 2.0f, 1.0f)

    /**
     * Compares the whole array element by element with contentEquals, tests presets in the order
     * written and returns the first match, so when two presets hold identical values the earlier
     * check wins. Floats must match exactly: [6,4,0,-1,1] returns BassBoost, but [6,4,0,-1,1.5]
     * returns Custom. Both band sizes are tested for every preset, so no band count is needed, and
     * an array of any other length ends at Custom.
     */
    fun presetForLevels(levels: FloatArray): PresetType {
        // Flat uses the same tables as Normal, so this check returns Normal and Flat is never
        // produced here.
        if (levels.contentEquals(flatLevels5) || levels.contentEquals(zeroLevels10)) return PresetType.Normal
        if (levels.contentEquals(bassBoostLevels5) || levels.contentEquals(bassBoostLevels10)) return PresetType.BassBoost
        if (levels.contentEquals(vocalLevels5) || levels.contentEquals(vocalLevels10)) return PresetType.Vocal
        if (levels.contentEquals(deepBassLevels5) || levels.contentEquals(deepBassLevels10)) return PresetType.DeepBass
        if (levels.contentEquals(popLevels5) || levels.contentEquals(popLevels10)) return PresetType.Pop
        if (levels.contentEquals(rockLevels5) || levels.contentEquals(rockLevels10)) return PresetType.Rock
        if (levels.contentEquals(danceLevels5) || levels.contentEquals(danceLevels10)) return PresetType.Dance
        if (levels.contentEquals(classicalLevels5) || levels.contentEquals(classicalLevels10)) return PresetType.Classical
        if (levels.contentEquals(hipHopLevels5) || levels.contentEquals(hipHopLevels10)) return PresetType.HipHop
        if (levels.contentEquals(electronicLevels5) || levels.contentEquals(electronicLevels10)) return PresetType.Electronic
        if (levels.contentEquals(heavyMetalLevels5) || levels.contentEquals(heavyMetalLevels10)) return PresetType.HeavyMetal
        if (levels.contentEquals(jazzLevels5) || levels.contentEquals(jazzLevels10)) return PresetType.Jazz
        if (levels.contentEquals(rnbLevels5) || levels.contentEquals(rnbLevels10)) return PresetType.RnB
        if (levels.contentEquals(trebleBoostLevels5) || levels.contentEquals(trebleBoostLevels10)) return PresetType.TrebleBoost
        if (levels.contentEquals(bassAndTrebleLevels5) || levels.contentEquals(bassAndTrebleLevels10)) return PresetType.BassAndTreble
        if (levels.contentEquals(podcastLevels5) || levels.contentEquals(podcastLevels10)) return PresetType.Podcast
        return PresetType.Custom
    }

    /**
     * Rejects Custom with IllegalArgumentException, then selects the table by band count and
     * preset; any band count other than 5 or 10 also throws IllegalArgumentException. The result
     * is a copy, so callers can edit it without altering the shared tables; for example, (Rock,
     * 10) returns a fresh copy of rockLevels10.
     */
    fun getPresetLevels(type: PresetType, bandCount: Int): FloatArray {
        if (type == PresetType.Custom) {
            throw IllegalArgumentException("Custom does not have predefined band levels.")
        }
        // The inner when expressions have no else branch, so a new PresetType value needs a table
        // in both of them before this compiles.
        return when (bandCount) {
            5 -> when (type) {
                // Normal and Flat return the same table.
                PresetType.Normal, PresetType.Flat -> flatLevels5
                PresetType.BassBoost -> bassBoostLevels5
                PresetType.Vocal -> vocalLevels5
                PresetType.DeepBass -> deepBassLevels5
                PresetType.Pop -> popLevels5
                PresetType.Rock -> rockLevels5
                PresetType.Dance -> danceLevels5
                PresetType.Classical -> classicalLevels5
                PresetType.HipHop -> hipHopLevels5
                PresetType.Electronic -> electronicLevels5
                PresetType.HeavyMetal -> heavyMetalLevels5
                PresetType.Jazz -> jazzLevels5
                PresetType.RnB -> rnbLevels5
                PresetType.TrebleBoost -> trebleBoostLevels5
                PresetType.BassAndTreble -> bassAndTrebleLevels5
                PresetType.Podcast -> podcastLevels5
                PresetType.Custom -> throw IllegalStateException("Custom does not have predefined band levels.")
            }
            10 -> when (type) {
                PresetType.Normal, PresetType.Flat -> zeroLevels10
                PresetType.BassBoost -> bassBoostLevels10
                PresetType.Vocal -> vocalLevels10
                PresetType.DeepBass -> deepBassLevels10
                PresetType.Pop -> popLevels10
                PresetType.Rock -> rockLevels10
                PresetType.Dance -> danceLevels10
                PresetType.Classical -> classicalLevels10
                PresetType.HipHop -> hipHopLevels10
                PresetType.Electronic -> electronicLevels10
                PresetType.HeavyMetal -> heavyMetalLevels10
                PresetType.Jazz -> jazzLevels10
                PresetType.RnB -> rnbLevels10
                PresetType.TrebleBoost -> trebleBoostLevels10
                PresetType.BassAndTreble -> bassAndTrebleLevels10
                PresetType.Podcast -> podcastLevels10
                PresetType.Custom -> throw IllegalStateException("Custom does not have predefined band levels.")
            }
            else -> throw IllegalArgumentException("Unsupported band count: $bandCount")
        }.copyOf()
    }
}

/**
 * Maps each PresetType to the string resource used as its display name. The when has no else
 * branch, so every new PresetType needs an entry here too.
 */
@StringRes
fun PresetType.getNameResId() : Int = when (this) {
    PresetType.Normal -> 2131952269
    PresetType.Pop -> 2131952331
    PresetType.Classical -> 2131951743
    PresetType.Jazz -> 2131952041
    PresetType.Rock -> 2131952364
    PresetType.Flat -> 2131951987

    PresetType.HeavyMetal -> 2131952019
    PresetType.Electronic -> 2131951886
    PresetType.Dance -> 2131951819
    PresetType.HipHop -> 2131952028
    PresetType.RnB -> 2131952363
    PresetType.TrebleBoost -> 2131952500
    PresetType.BassBoost -> 2131951706
    PresetType.BassAndTreble -> 2131951705
    PresetType.Vocal -> 2131952677
    PresetType.DeepBass -> 2131951823
    PresetType.Podcast -> 2131952330
    PresetType.Custom -> 2131951818
}
