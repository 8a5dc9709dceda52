package com.pelnotra.music.app.ui.activity.equalizer.change_effects

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppPreferences
import bindings.ChangeEffectsBinding
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.fragment.BaseFragment

/** The effects page of the equalizer: the reverb presets (pro ones behind the paywall). */
class ChangeEffectsPage : BaseFragment<ChangeEffectsBinding>() {
    override fun getViewBinding(): ChangeEffectsBinding = ChangeEffectsBinding.inflate(layoutInflater)

    private val reverbAdapter = TextRowAdapter<ReverbPresetType>({ it.name }) { type ->
        if (type.needPro && !AppPreferences.isAdsAllowed()) {
            (activity as? EqualizerActivity)?.showPaywall("pw_reverb", { selectReverb(type) })
        } else {
            selectReverb(type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvReverb.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReverb.adapter = reverbAdapter
        reverbAdapter.items = ReverbPresetType.entries
        binding.tvReverb.text = AppPreferences.preferences.getString(REVERB_KEY, ReverbPresetType.None.name)
    }

    /** Sends the reverb to the player and stores it. */
    fun selectReverb(type: ReverbPresetType) {
        (requireActivity() as BaseActivity<*>).mMusicController.setReverbPreset(type)
        AppPreferences.preferences.edit { putString(REVERB_KEY, type.name) }
        binding?.tvReverb?.text = type.name
    }

    companion object {
        private const val REVERB_KEY = "equalizer_reverb_preset"

        /** Shows an effect level (0-100) on the page. */
        @JvmStatic
        fun updateValue(binding: ChangeEffectsBinding, value: Float) {
            binding.tvReverb.text = "${value.toInt()}%"
        }
    }
}
