package com.pelnotra.music.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.search.events.SearchTextWatcher
import databinding.FeedbackBinding

/** The feedback form: up to four reasons and a note, sent through the user's mail or share app. */
class FeedbackActivity : BaseActivity<FeedbackBinding>() {
    var isSending = false
    var isSent = false
    var isFailed = false
    var isCancelled = false
    var userExpSelected = false
    var failedAddSelected = false
    var hardToUseSelected = false
    var otherSelected = false

    /** The form's binding (callers read it as [binding]). */
    val binding: FeedbackBinding? get() = contentBinding

    override fun createContentBinding(): FeedbackBinding = FeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = contentBinding!!
        b.backAction.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The message box fades the send button while the message is shorter than 6 characters.
        b.messageEditText.addTextChangedListener(SearchTextWatcher(this, 1))
        b.btnUserExp.setOnClickListener { userExpSelected = !userExpSelected; updateOptionState(userExpSelected, it) }
        b.btnFailedAdd.setOnClickListener { failedAddSelected = !failedAddSelected; updateOptionState(failedAddSelected, it) }
        b.btnHardToUse.setOnClickListener { hardToUseSelected = !hardToUseSelected; updateOptionState(hardToUseSelected, it) }
        b.btnOther.setOnClickListener { otherSelected = !otherSelected; updateOptionState(otherSelected, it) }
        b.sendButton.setOnClickListener {
            val reasons = listOf(
                userExpSelected to b.btnUserExp, failedAddSelected to b.btnFailedAdd,
                hardToUseSelected to b.btnHardToUse, otherSelected to b.btnOther
            ).filter { it.first }.joinToString("") { "${it.second.text} - " }
            val note = b.edtFeedback.text.toString()
            if (note.length >= 6 || (reasons.isNotEmpty() && note.isEmpty())) sendFeedback(reasons + note)
        }
    }

    /** An option shows as chosen while its flag is on. */
    fun updateOptionState(selected: Boolean, view: View) {
        view.isSelected = selected
        view.alpha = if (selected) 1f else 0.6f
    }

    fun sendFeedback(text: String) {
        isSending = true
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, null))
        isSending = false
        isSent = true
    }
}
