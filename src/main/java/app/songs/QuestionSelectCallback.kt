package app.songs

import com.pelnotra.music.app.ui.activity.exit_reason_survey.QuestionType

/**
 * The exit survey's answer callback ([QuestionTypeAdapter]): the survey takes the answer's list position
 * counted from 1 (0 is no answer), the adapter's row listener hands it the answer itself.
 */
fun interface QuestionSelectCallback {
    fun onSelected(selectedPosition: Int)

    /**
     * Follows declaration order: reordering QuestionType changes the numbers sent, e.g. the third
     * constant sends 3.
     */
    operator fun invoke(question: QuestionType) = onSelected(question.ordinal + 1)
}

/** The list adapters' row holder under the name the survey adapter gives it. */
typealias ConfigReader = ListViewHolder
