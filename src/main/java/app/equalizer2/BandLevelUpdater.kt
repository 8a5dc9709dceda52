/*
 * Applies one band's new level, received as a Float, to the page's view model: it copies the
 * current levels, replaces the entry at bandIndex, saves the copy as the custom levels for the
 * active band count, and switches the preset to Custom.
 */
package app.equalizer2

import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import mb.Callback1

class BandLevelUpdater(
    val page: ChangeEQPage,
    val bandIndex: Int,
) : Callback1 {
    override fun invoke(o: Any?): Any {
        val value = o as Float
        val vm = page.viewModel
        val currentLevels = vm.bandLevels.value
        if (currentLevels != null) {
            val index = bandIndex
            if (index >= 0 && index < currentLevels.size) {
                // The change is made on a copy, so the array already held by bandLevels is not
                // changed in place; for example, [0,0,0,0,0] with bandIndex 2 and value 3.5
                // becomes [0,0,3.5,0,0].
                val levels = currentLevels.copyOf()
                levels[index] = value
                // A missing band count is treated as 5, and counts other than 5 or 10 update the
                // levels without saving them as custom levels.
                val bandCount = vm.bandCountLiveData.value ?: 5
                if (bandCount == 5) {
                    vm.customLevels5 = levels.copyOf()
                } else if (bandCount == 10) {
                    vm.customLevels10 = levels.copyOf()
                }
                vm.bandLevels.value = levels
                vm.selectedPreset.value = PresetType.Custom
                AppPreferences.lastSelectedEqualizerPreset = "Custom"
                vm.displayLevels.value = vm.currentBandLevels()
            }
        }
        return Unit
    }
}
