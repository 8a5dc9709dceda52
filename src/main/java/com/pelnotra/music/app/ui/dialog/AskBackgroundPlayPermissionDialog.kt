/*
 * Builds a one-message alert with grant and cancel buttons. Cancel only closes it, and grant hands
 * the dialog and its activity to the callback.
 */
package com.pelnotra.music.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.functions.PaywallCallback
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import kotlin.jvm.internal.Ref

/** Asks to let the music play in the background; "grant" runs [PaywallCallback] 13 (log, close, open the guide). */
class AskBackgroundPlayPermissionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ref = Ref.ObjectRef<AskBackgroundPlayPermissionDialog>().also { it.element = this }
        // The host activity must be a BaseActivity. With any other host, the cast throws a
        // ClassCastException when grant is tapped.
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.allow_bg_playback_message)
            .setPositiveButton(R.string.allow_bg_playback_grant) { _, _ ->
                PaywallCallback(13, ref, requireActivity() as BaseActivity<*>).invoke()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
