package app.songs

import app.ui.adapter2.QueueAdapter
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import equalizer.ReverbPresetFilter

/*
 * Declared until the first-commit app/songs/QuestionOrReverbClickListener.kt comes in: it waits for the
 * exit survey's QuestionType and the recommend-song adapter it casts to. Only its reverb kind (1), as
 * that file writes it, on QueueAdapter's names (its `selectedPreset`, `onPresetSelected` and
 * `presetFilter` are the reverb list's `payload`, `clickListener` and `extra`): a tap marks the preset
 * and hands it on. Other kinds do nothing. Delete this file when that one builds.
 */
class QuestionOrReverbClickListener(val position: Int, val type: Int, val option: Any, val adapter: Any) : (Any?) -> Any {
    override fun invoke(t1: Any?): Any {
        if (type != 1) return Unit
        val a = adapter as QueueAdapter
        val o = option as ReverbPresetType
        val filter = a.extra as ReverbPresetFilter?
        if (filter == null || filter(o) as Boolean) {
            val selected = a.payload as ReverbPresetType?
            if (o != selected) {
                val oldPos = a.items.indexOfFirst { it == selected }
                a.payload = o
                if (oldPos >= 0) a.notifyItemChanged(oldPos)
                a.notifyItemChanged(position)
            }
            (a.clickListener as ReverbPresetFilter).invoke(o)
        }
        return Unit
    }
}
