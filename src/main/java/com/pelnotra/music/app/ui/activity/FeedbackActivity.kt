package com.pelnotra.music.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.search.events.SearchTextWatcher
import app.ui.callbacks.FeedbackActionHandler
import databinding.FeedbackBinding

/** The feedback form: up to four reasons and a note, sent through the user's mail or share app. */
class FeedbackActivity : BaseActivity<FeedbackBinding>() {
    /**
     * isSending is true only while sendFeedback runs; isSent is then set and never cleared here.
     */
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
        // FeedbackActionHandler modes: 0 back, 3 to 6 the four reasons, 2 send; none of them uses
        // the view argument.
        b.backAction.setOnClickListener { FeedbackActionHandler(this, 0)(null) }
        b.btnUserExp.setOnClickListener { FeedbackActionHandler(this, 3)(null) }
        b.btnFailedAdd.setOnClickListener { FeedbackActionHandler(this, 4)(null) }
        b.btnHardToUse.setOnClickListener { FeedbackActionHandler(this, 5)(null) }
        b.btnOther.setOnClickListener { FeedbackActionHandler(this, 6)(null) }
        b.sendButton.setOnClickListener { FeedbackActionHandler(this, 2)(null) }
        // The note's done key: a written note marks the field, an empty one drops its focus.
        b.edtFeedback.setOnEditorActionListener { _, _, _ -> FeedbackActionHandler(this, 1)(null); false }
        // The message box fades the send button while the message is shorter than 6 characters.
        b.messageEditText.addTextChangedListener(SearchTextWatcher(this, 1))
    }

    /** An option shows as chosen while its flag is on. */
    fun updateOptionState(selected: Boolean, view: View) {
        view.isSelected = selected
        // An option that is not chosen stays visible at 60% opacity.
        view.alpha = if (selected) 1f else 0.6f
    }

    fun sendFeedback(text: String) {
        isSending = true
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // startActivity returns once the chooser opens, so isSent means the chooser was shown. It
        // does not mean a message left the device.
        startActivity(Intent.createChooser(send, null))
        isSending = false
        isSent = true
    }
}
