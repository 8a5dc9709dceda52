/*
 * Binds QuestionType rows into item_reason_for_exit, showing each item's content and a check image
 * that marks the one equal to questionType. Each row's click goes through a
 * QuestionOrReverbClickListener of type 0, which replaces questionType and redraws the old and new
 * rows.
 */
package app.songs

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapters.ListAdapter
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.exit_reason_survey.QuestionType
import compat.ViewFinder
import views.setClickListener

/**
 * Adapter for QuestionType items
 */
class QuestionTypeAdapter(
    questionType: QuestionType? = null,
    val onQuestionSelected: QuestionSelectCallback
) : ListAdapter<QuestionType>() {

    var questionType: QuestionType? = questionType

    override fun getLayoutRes(): Int {
        return R.layout.item_reason_for_exit
    }

    override fun bind(view: View, item: QuestionType, position: Int, holder: ConfigReader) {
        val layout = view as LinearLayout
        // missingId holds the view currently being looked up, so the thrown message names the
        // first required view that is absent: the check box first, then the title.
        var missingId = R.id.item_btn_check_box
        val checkBox = ViewFinder.findChildView<ImageView>(R.id.item_btn_check_box, view)
        if (checkBox != null) {
            missingId = R.id.item_txt_title
            val title = ViewFinder.findChildView<TextView>(R.id.item_txt_title, view)
            if (title != null) {
                title.text = item.content
                // Selection works by equality with questionType, so a null questionType leaves
                // every row showing the unchecked image.
                checkBox.setImageResource(if (item == questionType) R.drawable.action_resources_bulb else R.drawable.action_resources_check_off)
                layout.setClickListener(
                    QuestionOrReverbClickListener(position, 0, item, this@QuestionTypeAdapter)
                )
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
