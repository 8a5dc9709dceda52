package com.pelnotra.music.app.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.R

/** Tells why audio access is needed after a refusal; OK asks again (or sends to the settings). */
class ExplainStoragePermissionDialog : DialogFragment() {
    /**
     * Not kept across recreation. A recreated dialog has no callback, so OK only dismisses until
     * the caller sets it again.
     */
    var onAllowCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.permission_explain)
            .setPositiveButton(R.string.permission_ok) { _, _ -> onAllowCallback?.invoke() }
            .setNegativeButton(R.string.permission_cancel, null)
            .create()
}
