/*
 * Routes the change-EQ page's actions and LiveData updates through one callback whose behaviour is
 * chosen by kind: 0 fills the preset list, 1 moves the selection highlight, 2 and 3 switch to 5 or
 * 10 bands, 4 marks the chosen band button, and any other kind applies a preset. The selection
 * branch and the preset branch share page.initialized: the preset branch sets it for non-Custom
 * presets, and the selection branch skips scrolling while it is set and clears it on every run.
 */
package app.equalizer2

import app.functions.PaywallCallback
import app.prefs.AppPreferences
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import mb.Callback1
import analytics.Analytics

class EqualizerActionHandler(
    val page: ChangeEQPage,
    val kind: Int,
) : Callback1, Observer<Any?> {
    /** As the page's LiveData observer (kinds 0 and 1). */
    override fun onChanged(value: Any?) { invoke(value) }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as List<PresetType>).let { types ->
            page.presetAdapter.updateItems(types.map { PresetEntry(it) } + com.bumptech.glide.d_2.s(PresetEntry(PresetType.Custom)))
            Unit
        }
        1 -> {
            val selected = o as PresetType

            val adapter = page.presetAdapter
            val items = adapter.items
            if (adapter.selectedType != selected) {
                // Both rows are looked up before selectedType changes, and each row that is found
                // is redrawn; a row that is not found (index -1) is skipped.
                val oldIndex = items.indexOfFirst { it.presetType == adapter.selectedType }
                val newIndex = items.indexOfFirst { it.presetType == selected }
                adapter.selectedType = selected
                if (oldIndex >= 0) adapter.notifyItemChanged(oldIndex)
                if (newIndex >= 0) adapter.notifyItemChanged(newIndex)
                if (!page.initialized) {
                    val selectedIndex = items.indexOfFirst { it.presetType == selected }
                    if (selectedIndex >= 0) {
                        val layoutManager = page.binding?.rvPresets?.layoutManager
                        val linearLayoutManager = layoutManager as? LinearLayoutManager
                        if (linearLayoutManager != null) {
                            val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                            val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                            // The list scrolls only when the selection lies outside the visible
                            // range; for example, with rows 2 to 5 visible and selectedIndex 8, it
                            // scrolls to row 8.
                            if (selectedIndex > lastVisible || firstVisible > selectedIndex) {
                                linearLayoutManager.scrollToPosition(selectedIndex)
                            }
                        }
                    }
                }
            }

            page.initialized = false
            Unit
        }
        2 -> {
            Analytics.logEvent("equalizer_5_bands")
            page.viewModel.changeBandCount(5)
            Unit
        }
        3 -> {
            page.guardProFeature("pw_equalizer_10_bands", true, com.unity3d.ads.core.data.repository.b_2(page, 14))
            Unit
        }
        4 -> {
            val count = o as Int?
            page.binding?.apply {
                // A null count deselects both buttons.
                btnBands5.isSelected = (count != null && count == 5)
                btnBands10.isSelected = (count != null && count == 10)
            }
            Unit
        }
        else -> {
            val type = o as PresetType
            val needs = type.needPro
            // A preset that is free, or any preset while AppPreferences.isAdsAllowed() is true,
            // goes through guardProFeature with ApplyPresetAction. Otherwise the paywall is shown
            // directly, and nothing happens if the host activity is not an EqualizerActivity.
            if (!needs || AppPreferences.isAdsAllowed()) {
                if (type != PresetType.Custom) page.initialized = true
                page.guardProFeature(type.paywallPlacement, needs, ApplyPresetAction(type, page, false))
            } else {
                val activity = page.activity as? EqualizerActivity
                activity?.showPaywall(type.paywallPlacement, PaywallCallback(15, page, type))
            }
            Unit
        }
    }
}
