/*
 * Serves two listeners of the presets sheet, and mode chooses which. Mode 0 takes a Boolean switch
 * value and copies it into every adapter's action flag. Any other mode takes the picked preset,
 * passes it to the sheet and closes the sheet.
 */
package app.action

import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import com.pelnotra.music.app.ui.dialog.AllPresetsSheet
import functions.Callback1

class PresetSheetCallbacks(
    val sheet: AllPresetsSheet,
    val mode: Int
) : Callback1 {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                // switch listener
                val selected = p as Boolean?
                for (adapter in sheet.fadps) {
                    // Adapters already in the requested state are skipped, so only changed ones
                    // redraw. A null argument throws here.
                    if (adapter.isAction == selected!!) continue
                    adapter.isAction = selected
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            }
            else -> {
                // equalizer select
                val presetType = p as PresetType
                // onSelect runs before dismiss, so the choice is handed over while the sheet still
                // shows.
                sheet.onSelect(presetType)
                sheet.dismiss()
            }
        }
        return Unit
    }
}
