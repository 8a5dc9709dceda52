/*
 * Handles a row click for three kinds of list, chosen by type. With type 0 it moves the single
 * selected QuestionType in a QuestionTypeAdapter. With type 1 it moves the selected
 * ReverbPresetType in a QueueAdapter and forwards it. Any other type toggles a SelectSongData in a
 * RecommendSongAdapter. The option and adapter are cast to the types for that kind, so a
 * mismatched pair throws ClassCastException when clicked. Each branch redraws only the rows it
 * changed, by position.
 */
package app.songs

import app.data.SelectSongData
import app.ui.adapter2.QueueAdapter
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.exit_reason_survey.QuestionType
import effects.ReverbPresetFilter

/**
 * Click listener that selects a question, a reverb preset or a song
 */
class QuestionOrReverbClickListener(
    val position: Int,
    val type: Int,
    val option: Any,
    val adapter: Any
) : (Any?) -> Any {

    override fun invoke(t1: Any?): Any {
        when (type) {
            0 -> {
                val s = option as QuestionType
                val adp = adapter as QuestionTypeAdapter
                // Clicking the question that is already selected does nothing. Otherwise the old
                // row is redrawn if it is still in items, then the clicked row, and the callback
                // runs after that.
                if (s != adp.questionType) {
                    val old = adp.items.indexOf(adp.questionType)
                    adp.questionType = s
                    if (old >= 0) {
                        adp.notifyItemChanged(old)
                    }
                    adp.notifyItemChanged(position)
                    adp.onQuestionSelected.invoke(s)
                }
            }

            1 -> {
                val a = adapter as QueueAdapter
                val o = option as ReverbPresetType

                // A null extra means there is no filter, so every preset passes.
                val c = a.extra as ReverbPresetFilter?
                // Filter current reverb preset type
                if (c == null || (c.invoke(o) as Boolean)) {
                    // The clickListener runs even when the clicked preset is already selected;
                    // only the redraw is skipped.
                    val selected = a.payload as ReverbPresetType?
                    if (o != selected) {
                        val oldPos = a.items.indexOfFirst { it == selected }
                        a.payload = o
                        if (oldPos >= 0) {
                            a.notifyItemChanged(oldPos)
                        }
                        a.notifyItemChanged(position)
                    }
                    (a.clickListener as ReverbPresetFilter).invoke(o)
                }
            }

            else -> {
                val model = option as SelectSongData
                val adp = adapter as RecommendSongAdapter
                // The flag is read before it is flipped. For example, false becomes true and
                // onSelected runs, while true becomes false and onDeselected runs.
                val isSelected = model.isSelected
                val songData = model.songData
                model.isSelected = !isSelected
                if (!isSelected) {
                    adp.onSelected.invoke(songData)
                } else {
                    (adp.onDeselected as (Any?) -> Any?).invoke(songData)
                }
                // The new flag goes as a payload, so the row can rebind partially.
                adp.notifyItemChanged(position, model.isSelected)
            }
        }

        return Unit
    }
}
