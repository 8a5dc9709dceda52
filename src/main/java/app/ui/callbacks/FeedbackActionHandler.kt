/*
 * Runs one action of the feedback screen, chosen by mode: going back, restyling the input box,
 * submitting, or toggling one of four option flags kept on the activity. Submission reads those
 * flags to build the message prefix, so the toggles decide what mode 2 sends.
 */
package app.ui.callbacks

import com.pelnotra.music.app.ui.activity.FeedbackActivity
import databinding.FeedbackBinding
import functions.Callback1
import strings.StringFormat

// Actions of the feedback screen; the mode selects which one this instance runs.
class FeedbackActionHandler(private val activity: FeedbackActivity, private val mode: Int) : Callback1 {

    override fun invoke(param: Any?): Any = when (mode) {
        0 -> activity.onBackPressedDispatcher.onBackPressed()
        1 -> {
            // A non-empty box gets a different background; an empty one loses focus instead.
            if ((activity.contentBinding as FeedbackBinding).edtFeedback.text.toString().isNotEmpty()) {
                (activity.contentBinding as FeedbackBinding?)?.edtFeedback?.setBackgroundResource(2131230955)
            } else {
                (activity.contentBinding as FeedbackBinding?)?.edtFeedback?.clearFocus()
            }
            Unit
        }
        2 -> with(activity) {
            val hasAnyCheck = userExpSelected || failedAddSelected || hardToUseSelected || otherSelected
            val msg = (contentBinding as FeedbackBinding).edtFeedback.text.toString()
            // A message of six or more characters is sent with a prefix made of each selected
            // option's label followed by " - ", in a fixed order. For example, with the first and
            // last options checked and the text "slow app", the sent text is label1 - label4 -
            // slow app.
            if (msg.length >= 6) {
                val userExpPart = if (userExpSelected) StringFormat.concat(resources.getString(2131952407), " - ") else ""
                val failedAddPart = if (failedAddSelected) StringFormat.concat(resources.getString(2131951716), " - ") else ""
                val hardToUsePart = if (hardToUseSelected) StringFormat.concat(resources.getString(2131951812), " - ") else ""
                val otherPart = if (otherSelected) StringFormat.concat(resources.getString(2131952304), " - ") else ""
                sendFeedback(userExpPart + failedAddPart + hardToUsePart + otherPart + (contentBinding as FeedbackBinding).edtFeedback.text)
            } else if (hasAnyCheck && (contentBinding as FeedbackBinding).edtFeedback.text.toString().isEmpty()) {
                val userExpPart = if (userExpSelected) StringFormat.concat(resources.getString(2131952407), " - ") else ""
                val failedAddPart = if (failedAddSelected) StringFormat.concat(resources.getString(2131951716), " - ") else ""
                val hardToUsePart = if (hardToUseSelected) StringFormat.concat(resources.getString(2131951812), " - ") else ""
                val otherPart = if (otherSelected) StringFormat.concat(resources.getString(2131952304), " - ") else ""
                sendFeedback(userExpPart + failedAddPart + hardToUsePart + otherPart + (contentBinding as FeedbackBinding).edtFeedback.text)
            } else {
                (contentBinding as FeedbackBinding).layoutFeedback.setBackgroundResource(2131230938)
            }
        }
        // Modes 3 to 6 each flip one flag and pass its new value, with the matching button, to
        // updateOptionState.
        3 -> activity.run {
            userExpSelected = !userExpSelected
            updateOptionState(userExpSelected, (contentBinding as FeedbackBinding).btnUserExp)
        }
        4 -> activity.run {
            failedAddSelected = !failedAddSelected
            updateOptionState(failedAddSelected, (contentBinding as FeedbackBinding).btnFailedAdd)
        }
        5 -> activity.run {
            hardToUseSelected = !hardToUseSelected
            updateOptionState(hardToUseSelected, (contentBinding as FeedbackBinding).btnHardToUse)
        }
        else -> activity.run {
            otherSelected = !otherSelected
            updateOptionState(otherSelected, (contentBinding as FeedbackBinding).btnOther)
        }
    }
}
