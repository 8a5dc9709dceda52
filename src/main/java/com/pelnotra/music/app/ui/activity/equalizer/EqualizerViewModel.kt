package com.pelnotra.music.app.ui.activity.equalizer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.EqualizerSettings
import app.effects.EffectLevels
import app.equalizer2.EqualizerPresets
import app.prefs.AppPreferences
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Backs the equalizer page: the band count (5 or 10), the band levels, the chosen preset and the
 * custom levels of each band count, read from and saved to the preferences and applied to the
 * player through the music controller.
 */
class EqualizerViewModel(val musicController: MusicController) : ViewModel() {
    private val preferences = AppPreferences.preferences

    /**
     * first is the preference key, second its default.
     */
    val bandCount = MutableLiveData(
        preferences.getInt(AppPreferences.equalizerBandCount.first, AppPreferences.equalizerBandCount.second)
    )
    val bandCountLiveData: MutableLiveData<Int> get() = bandCount

    /** The band count as a flow, for the 5/10 band buttons. */
    val bandSelection = MutableStateFlow(bandCount.value)

    /**
     * Read for the band count at creation. The !! holds because bandCount is initialised just
     * above from an Int.
     */
    val bandLevels = MutableLiveData(AppPreferences.getFloatArray(bandCount.value!!, "equalizer_band_levels"))

    /** The levels the sliders show after a manual change. */
    val displayLevels = MutableLiveData<FloatArray>()

    val eqEnabled = MutableLiveData(
        preferences.getBoolean(AppPreferences.equalizerEnabled.first, AppPreferences.equalizerEnabled.second)
    )

    /** The presets offered in the carousel, the recent ones first (Custom is added by the page). */
    val actionEvents = MutableLiveData(offeredPresets())

    /** The sound-effect levels (bass, treble, 3D, loudness; 0-100), applied with the bands. */
    var effectLevels = EffectLevels(
        AppPreferences.getPercentValue("equalizer_bass_boost"),
        AppPreferences.getPercentValue("equalizer_treble_boost"),
        AppPreferences.getPercentValue("equalizer_three_d_sound"),
        AppPreferences.getPercentValue("equalizer_loudness")
    )

    /**
     * A stored name that matches no preset, or no stored name, falls back to Custom.
     */
    val selectedPreset = MutableLiveData(
        PresetType.entries.firstOrNull { it.name == AppPreferences.lastSelectedEqualizerPreset } ?: PresetType.Custom
    )
    val bandEvents: LiveData<PresetType> get() = selectedPreset

    /**
     * Custom levels are kept per band count. levelsFor hands out copies, so edits to bandLevels do
     * not reach these arrays.
     */
    var customLevels5 = AppPreferences.getFloatArray(5, "equalizer_custom_five_band_levels")
    var customLevels10 = AppPreferences.getFloatArray(10, "equalizer_custom_ten_band_levels")

    /**
     * With no levels yet, returns all bands at 0 for the current count, or 5 bands if the count is
     * unknown.
     */
    fun currentBandLevels(): FloatArray = bandLevels.value ?: FloatArray(bandCount.value ?: 5)

    /** Switches to [count] bands, with the chosen preset's levels (or the custom ones) for that count. */
    fun changeBandCount(count: Int) {
        // The count is set before the levels, so applyBandLevels sends a count that matches the
        // array.
        bandCount.value = count
        bandSelection.value = count
        // The selected preset carries over. For example, Custom switched to 10 bands loads
        // customLevels10.
        bandLevels.value = levelsFor(selectedPreset.value ?: PresetType.Custom, count)
        applyBandLevels()
    }

    /** Selects [type] and applies its levels for the current band count. */
    fun applyPreset(type: PresetType) {
        selectedPreset.value = type
        AppPreferences.lastSelectedEqualizerPreset = type.name
        bandLevels.value = levelsFor(type, bandCount.value ?: 5)
        applyBandLevels()
    }

    /** Puts [type] at the front of the recent presets (five kept) and of the carousel. */
    fun addRecentPreset(type: PresetType) {
        // Remove-then-insert keeps a name from appearing twice. Recent [A,B,C,D,E] plus F stores
        // [F,A,B,C,D]; re-adding C stores [C,A,B,D,E].
        val recent = AppPreferences.recentEqualizerPresets
        recent.remove(type.name)
        recent.add(0, type.name)
        AppPreferences.recentEqualizerPresets = ArrayList(recent.take(5))
        actionEvents.value = offeredPresets()
    }

    /**
     * Custom is left out. Recent presets come first in recent order, and the rest keep their enum
     * order because sortedBy is stable.
     */
    private fun offeredPresets(): List<PresetType> {
        val recent = AppPreferences.recentEqualizerPresets
        return PresetType.entries.filter { it != PresetType.Custom }
            .sortedBy { recent.indexOf(it.name).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }

    /** Sends the current levels, on/off and effect levels to the player and saves them; Custom also keeps them as its own. */
    fun applyBandLevels() {
        val count = bandCount.value ?: 5
        val levels = currentBandLevels()
        // The second argument tells the controller whether these are the custom levels.
        musicController.setEqualizerBands(count, selectedPreset.value == PresetType.Custom, levels)
        // The on/off state goes with the effects, not with the bands.
        musicController.setSoundEffects(eqEnabled.value ?: true, effectLevels)
        // Every call writes the whole settings, so a single slider step saves everything.
        AppPreferences.saveEqualizer(
            EqualizerSettings(
                isEnabled = eqEnabled.value ?: true,
                bandCount = count,
                bandLevels = levels,
                bassBoost = effectLevels.bassBoost,
                trebleBoost = effectLevels.trebleBoost,
                threeDSound = effectLevels.threeDSound,
                loudness = effectLevels.loudness,
                reverbPreset = ReverbPresetType.entries.firstOrNull {
                    // Read from the key ChangeEffectsPage writes. A missing or unknown name is
                    // saved as None.
                    it.name == preferences.getString("equalizer_reverb_preset", null)
                } ?: ReverbPresetType.None,
                customEnhancerConfig = EffectLevels(
                    AppPreferences.getPercentValue("equalizer_custom_bass_boost"),
                    AppPreferences.getPercentValue("equalizer_custom_treble_boost"),
                    AppPreferences.getPercentValue("equalizer_custom_three_d_sound"),
                    AppPreferences.getPercentValue("equalizer_custom_loudness")
                ),
                customFiveBandLevels = customLevels5,
                customTenBandLevels = customLevels10
            )
        )
    }

    /**
     * Copied so edits to the band levels never write into customLevels5 or customLevels10.
     */
    private fun levelsFor(type: PresetType, count: Int): FloatArray =
        if (type == PresetType.Custom) (if (count == 10) customLevels10 else customLevels5).copyOf()
        else EqualizerPresets.getPresetLevels(type, count)
}
