/*
 * Runs the equalizer's effects page: four seek bars edit the shared EqualizerViewModel's effect
 * levels, and a list picks the reverb preset. Each slider change replaces viewModel.effectLevels
 * with a copy and calls applyBandLevels, which sends bands and effects to the player and saves
 * every setting at once. A reverb pick goes straight to the music controller and into the
 * preferences, where later saves read it.
 */
package com.pelnotra.music.app.ui.activity.equalizer.change_effects

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.functions.PaywallCallback
import app.prefs.AppPreferences
import app.songs.ActionLambda
import app.ui.adapter2.QueueAdapter
import bindings.ChangeEffectsBinding
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerViewModel
import com.pelnotra.music.app.ui.fragment.BaseFragment

/**
 * The effects page of the equalizer: the bass, treble, 3D and loudness levels (0-100) and the reverb
 * presets (pro ones behind the paywall). Each goes to the player and is kept.
 */
class ChangeEffectsPage : BaseFragment<ChangeEffectsBinding>() {
    override fun getViewBinding(): ChangeEffectsBinding = ChangeEffectsBinding.inflate(layoutInflater)

    /**
     * Scoped to the activity, so this page and the bands page edit one set of levels.
     */
    val viewModel: EqualizerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val levels = viewModel.effectLevels
        bindLevel(binding, binding.sbBassBoost, levels.bassBoost, ::setBassBoost)
        bindLevel(binding, binding.sbTrebleBoost, levels.trebleBoost, ::setTrebleBoost)
        bindLevel(binding, binding.sbThreeDSound, levels.threeDSound, ::setThreeDSound)
        bindLevel(binding, binding.sbLoudness, levels.loudness, ::setLoudness)
        // A missing or unknown stored name falls back to None.
        val selected = ReverbPresetType.entries.firstOrNull { it.name == AppPreferences.preferences.getString(REVERB_KEY, null) }
            ?: ReverbPresetType.None
        binding.rvReverb.layoutManager = LinearLayoutManager(requireContext())
        // Pro presets open the paywall only when AppPreferences.isAdsAllowed() is false, and the
        // callback runs only if the paywall returns RESULT_OK; outside EqualizerActivity the tap
        // does nothing.
        binding.rvReverb.adapter = QueueAdapter(selected, { type: ReverbPresetType ->
            if (type.needPro && !AppPreferences.isAdsAllowed()) {
                (activity as? EqualizerActivity)?.showPaywall("pw_reverb", PaywallCallback(14, this, type))
            } else {
                selectReverb(type)
            }
        }, null).apply { setItems(ReverbPresetType.entries) }
        binding.tvReverb.text = selected.name
    }

    private fun bindLevel(binding: ChangeEffectsBinding, bar: SeekBar, level: Float, onValueChange: (Float) -> Unit) {
        // The bar starts at the stored level with the fraction dropped: 37.8 shows as 37.
        bar.progress = level.toInt()
        val onChange = ActionLambda(this, binding, onValueChange)
        // Attached after the progress is set, so the start value is not applied again; after that
        // any progress change, by the user or not, reaches onValueChange as a float.
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onChange(progress.toFloat())
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    private fun setEffects(change: (app.effects.EffectLevels) -> app.effects.EffectLevels) {
        // Reading, changing and writing back the whole value keeps the other three levels as they
        // were.
        viewModel.effectLevels = change(viewModel.effectLevels)
        viewModel.applyBandLevels()
    }

    fun setBassBoost(level: Float) = setEffects { it.copy(bassBoost = level) }
    fun setTrebleBoost(level: Float) = setEffects { it.copy(trebleBoost = level) }
    fun setThreeDSound(level: Float) = setEffects { it.copy(threeDSound = level) }
    fun setLoudness(level: Float) = setEffects { it.copy(loudness = level) }

    /** Sends the reverb to the player and stores it. */
    fun selectReverb(type: ReverbPresetType) {
        viewModel.musicController.setReverbPreset(type)
        AppPreferences.preferences.edit { putString(REVERB_KEY, type.name) }
        binding?.tvReverb?.text = type.name
    }

    companion object {
        /**
         * Must match the key EqualizerViewModel.applyBandLevels reads, or its saves would store
         * None.
         */
        private const val REVERB_KEY = "equalizer_reverb_preset"

        /** Shows an effect level (0-100) on the page. */
        @JvmStatic
        fun updateValue(binding: ChangeEffectsBinding, value: Float) {
            // Drops the fraction: 42.7 shows as 42%.
            binding.tvLevel.text = "${value.toInt()}%"
        }
    }
}
