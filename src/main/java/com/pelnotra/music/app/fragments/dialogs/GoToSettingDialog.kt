package com.pelnotra.music.app.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.R

/** Asks the user to allow audio access in the app's settings; OK opens them. */
class GoToSettingDialog : DialogFragment() {
    /**
     * Not restored with the dialog. After recreation, OK does nothing more than dismiss unless the
     * caller sets this again.
     */
    var onAllowCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.permission_go_to_setting)
            .setPositiveButton(R.string.permission_ok) { _, _ -> onAllowCallback?.invoke() }
            .setNegativeButton(R.string.permission_cancel, null)
            .create()
}
