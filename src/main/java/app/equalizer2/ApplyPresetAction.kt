package app.equalizer2

import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType

/**
 * Applies [type] on the equalizer page (after its pro check). A preset taken from the all-presets
 * sheet ([fromSheet]) also goes to the front of the recent presets, which lead the carousel.
 */
class ApplyPresetAction(val type: PresetType, val page: ChangeEQPage, val fromSheet: Boolean) : () -> Unit {
    override fun invoke() {
        // Only picks from the sheet change the order of the recent presets; other taps just apply
        // the preset.
        if (fromSheet) page.viewModel.addRecentPreset(type)
        page.viewModel.applyPreset(type)
    }
}
