/*
 * Opens the full preset sheet when a view is clicked. The chosen preset is routed through the
 * page's pro check before PresetSelectionCallback applies it.
 */
package com.pelnotra.music.app.ui.activity.equalizer.change_eq

import android.view.View
import app.equalizer2.ApplyPresetAction as PresetSelectionCallback
import com.pelnotra.music.app.ui.dialog.AllPresetsSheet

class OpenPresetsSheetListener(
    val host: ChangeEQPage
) : (View) -> Unit {

    override fun invoke(v: View) {
        val fm = host.requireActivity().supportFragmentManager
        // The tag check stops repeated taps from stacking a second sheet.
        if (fm.findFragmentByTag("AllPresetsSheet") != null) return

        AllPresetsSheet(
            currentPreset = host.viewModel.selectedPreset.value ?: PresetType.Normal,
            isAllowed = host.viewModel.eqEnabled,
            onPresetApplied = { preset: PresetType ->
                host.apply {
                    guardProFeature(preset.paywallPlacement,preset.needPro, PresetSelectionCallback(preset, this, true))
                }
            }
        ).show(fm, "AllPresetsSheet")
    }
}
