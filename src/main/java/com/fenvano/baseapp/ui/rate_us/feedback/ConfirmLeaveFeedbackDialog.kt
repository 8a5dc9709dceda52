package com.fenvano.baseapp.ui.rate_us.feedback

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.R

/** Asks before leaving the feedback screen: leave closes it, stay keeps the form. */
class ConfirmLeaveFeedbackDialog : DialogFragment() {
    /**
     * Leave finishes the whole host activity, not just the dialog. Stay has a null listener and
     * only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.text_leave_feedback)
        .setPositiveButton(R.string.text_leave) { _, _ -> requireActivity().finish() }
        .setNegativeButton(R.string.text_stay, null)
        .create()
}
