/*
 * Builds a title-only alert whose delete button runs the caller's callback, while cancel just
 * closes it.
 */
package com.pelnotra.music.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.R

/** Asks before deleting videos; [onDeleteConfirmed] runs on Delete. */
class DeleteVideoDialog : DialogFragment() {
    /**
     * The opener sets this and it is not saved, so after the screen is recreated it is null and
     * delete does nothing.
     */
    var onDeleteConfirmed: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.layout_label_delete_permanently)
            .setPositiveButton(R.string.layout_label_delete) { _, _ -> onDeleteConfirmed?.invoke() }
            .setNegativeButton(R.string.layout_label_cancel, null)
            .create()
}
