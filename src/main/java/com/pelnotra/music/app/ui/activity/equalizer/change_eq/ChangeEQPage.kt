/*
 * Builds an equalizer screen from the view model it shares with its activity: a horizontal preset
 * strip, 5 and 10 band buttons, and one vertical slider per band. onViewCreated attaches the
 * adapter and click handlers, then subscribes to the view model. Band count changes rebuild the
 * sliders, level changes animate them, and the enabled flag toggles both the sliders and the
 * preset adapter. Slider moves go back through BandLevelUpdater while dragging and through
 * applyBandLevels when a drag ends. The bandViews list links rendering to later level updates.
 */
package com.pelnotra.music.app.ui.activity.equalizer.change_eq

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.ScreenFlowCollector
import app.databinding.EqualizerBinding
import app.equalizer.VerticalSlider
import app.equalizer2.BandLevelUpdater
import app.equalizer2.EqualizerActionHandler as ChangeEqPageAction
import app.equalizer2.EqualizerPresets
import views.setClickListener
import app.prefs.AppPreferences
import app.songs.EqualizerAdapter
import dispatch.DispatchTask as DeferredTask
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerViewModel
import com.pelnotra.music.app.utils.collectOnLifecycle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangeEQPage : Hilt_ChangeEQPage<EqualizerBinding>() {

    /**
     * Scoped to the activity, so OpenPresetsSheetListener reads the same instance through
     * host.viewModel.
     */
    val viewModel: EqualizerViewModel by activityViewModels()

    override fun getViewBinding() = EqualizerBinding.inflate(layoutInflater)

    var initialized = false

    override fun onResume() {
        super.onResume()
        binding?.apply {
            adsBanner.isVisible = !AppPreferences.isAdsAllowed()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the adapter is attached, so preset taps are handled from the first bind.
        presetAdapter.onPresetSelected = ChangeEqPageAction(this, 5)
        // Bind views & adapter
        binding?.apply {
            rvPresets.adapter = presetAdapter
            rvPresets.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            
            btnBands5.setClickListener(ChangeEqPageAction(this@ChangeEQPage, 2))
            
            btnBands10.setClickListener(ChangeEqPageAction(this@ChangeEQPage, 3))
            
            btnAllPresets.setClickListener(OpenPresetsSheetListener(this@ChangeEQPage))
        }

        // Init band controls
        viewModel.bandCount.observe(viewLifecycleOwner) { count ->
            renderBandControls(count)
        }

        // Observers can also deliver the current value, so this may render twice;
        // renderBandControls clears first, so a repeat rebuilds instead of duplicating sliders.
        viewModel.bandCount.value?.let { renderBandControls(it) }

        // Observe UI events
        viewLifecycleOwner.collectOnLifecycle {
            viewModel.bandSelection.collect(ScreenFlowCollector(this@ChangeEQPage, 7))
        }

        viewModel.actionEvents.observe(viewLifecycleOwner, ChangeEqPageAction(this, 0))

        viewModel.bandEvents.observe(viewLifecycleOwner, ChangeEqPageAction(this, 1))

        viewModel.bandLevels.observe(viewLifecycleOwner) { levels ->
            updateBandLevels(levels)
        }

        viewModel.eqEnabled.observe(viewLifecycleOwner) { isEnabled ->
            bandViews.forEach { it.setActive(isEnabled) }
            // Only rebinds the whole preset list when the flag actually changes, not on every
            // repeated emission.
            if (presetAdapter.enabled != isEnabled) {
                presetAdapter.enabled = isEnabled
                presetAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A property initializer runs at construction, so the adapter already exists when
     * onViewCreated uses it. It starts with Normal selected and enabled.
     */
    val presetAdapter = EqualizerAdapter().apply {
        selectedType = PresetType.Normal
        enabled = true
    }

    /**
     * Slider i belongs to frequency i and to levels[i] in updateBandLevels, so order must match
     * the frequency list.
     */
    val bandViews = mutableListOf<VerticalSlider>()

    fun renderBandControls(bandCount: Int) {
        binding?.apply {
            // Clears the layout and the list together so they never hold sliders from a previous
            // band count.
            llSliders.removeAllViews()
            bandViews.clear()

            // Only 5 or 10 are accepted; any other count throws from inside the observer.
            val frequencies = when (bandCount) {
                5 -> EqualizerPresets.frequencies5
                10 -> EqualizerPresets.frequencies10
                else -> throw IllegalArgumentException("Unsupported band count: $bandCount")
            }
            frequencies.forEachIndexed { index, frequency ->
                val slider = VerticalSlider(requireContext()).apply {
                    bottomLabel = when {
                        // 1000 becomes "1kHz", 1500 becomes "1.5kHz", and 60 becomes "60Hz".
                        frequency >= 1000 && frequency % 1000 == 0 -> "${frequency / 1000}kHz"
                        frequency >= 1000 -> "${frequency / 1000f}kHz"
                        else -> "${frequency}Hz"
                    }
                    onValueChangedListener = BandLevelUpdater(this@ChangeEQPage, index)
                    onValueChangeFinishedListener = viewModel::applyBandLevels
                    // A null enabled flag is treated as disabled.
                    setActive(viewModel.eqEnabled.value ?: false)
                }
                bandViews.add(slider)

                val widthDp = 50
                // toInt truncates, so at density 2.75 the 50dp width is 137.5, which becomes 137
                // px.
                val widthPx = (widthDp * resources.displayMetrics.density).toInt()
                llSliders.addView(slider, LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.MATCH_PARENT))
            }

            // Runs once the sliders have been laid out
            llSliders.post(DeferredTask(bandCount, 8, this@ChangeEQPage, llSliders))
        }

        // Apply initial band levels if available
        viewModel.bandLevels.value?.let { updateBandLevels(it) }
    }

    // Runs the action right away unless it needs pro, in which case the activity shows the paywall first
    fun guardProFeature(placement: String, needPro: Boolean, action: () -> Unit) {
        // The paywall path runs only when isAdsAllowed returns false. If the activity is not an
        // EqualizerActivity, the action is dropped.
        if (needPro && !AppPreferences.isAdsAllowed()) {
            (activity as? EqualizerActivity)?.showPaywall(placement, action)
            return
        }
        action()
    }

    fun updateBandLevels(levels: FloatArray) {
        // Levels sized for another band count are ignored. The rebuild applies the stored levels
        // once the sliders match.
        if (bandViews.size != levels.size) return
        levels.forEachIndexed { i, db ->
            if (bandViews[i].value != db) {
                // Only bands whose value differs are animated.
                bandViews[i].animateValueTo(db)
            }
        }
    }
}
