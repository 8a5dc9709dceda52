package com.pelnotra.music.app.ui.activity.equalizer

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import databinding.ActivityEqualizerBinding

/**
 * The equalizer screen: on/off, the bands and presets page and the effects page; pro presets and
 * effects open the paywall first. A change of on/off (here or in the all-presets sheet) is applied
 * to the player and kept.
 */
class EqualizerActivity : BaseActivity<ActivityEqualizerBinding>() {
    val viewModel: EqualizerViewModel by viewModels()

    /** The action waiting for the paywall's purchase. */
    private var pendingAction: (() -> Any?)? = null

    private val payWall = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val action = pendingAction
        pendingAction = null
        // Only RESULT_OK runs the action. A cancelled paywall drops it.
        if (result.resultCode == RESULT_OK) action?.invoke()
    }

    override fun createContentBinding(): ActivityEqualizerBinding = ActivityEqualizerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The guard breaks a loop: onRefreshTick sets isChecked, which fires this listener again
        // with the same value.
        binding.swEqualizer.setOnCheckedChangeListener { _, checked ->
            if (viewModel.eqEnabled.value != checked) viewModel.eqEnabled.value = checked
        }
        // Every change, from the switch or elsewhere, re-syncs the switch and resends and saves
        // the levels and effects.
        viewModel.eqEnabled.observe(this) {
            onRefreshTick()
            viewModel.applyBandLevels()
        }
        // After recreation the fragment manager restores both pages. Adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, ChangeEQPage())
                .replace(binding.effects.id, ChangeEffectsPage())
                .commit()
        }
    }

    /** Shows the stored on/off state again. */
    fun onRefreshTick() {
        // A null value shows the switch on, matching the view model's default of true.
        contentBinding?.swEqualizer?.isChecked = viewModel.eqEnabled.value ?: true
    }

    /** Opens the paywall for placement; action runs if the user comes back premium. */
    fun showPaywall(placement: String, action: () -> Any?) {
        // A second call before the result replaces the first action.
        pendingAction = action
        payWall.launch(Intent(this, PWActivity::class.java).putExtra("extra_placement", placement))
    }

    companion object {
        @JvmField
        val STATE_FLAG = 0
    }
}
