package com.pelnotra.music.app.preferences

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.prefs.AppPreferences

/**
 * A one-choice list of a preference: arguments "key", "titleResId", "entries" (the stored values)
 * and "values" (the names shown); a pick goes to [onValueChanged].
 */
class ListPrefDialog : DialogFragment() {
    var onValueChanged: (String) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Missing "entries" makes the !! throw when the dialog is created.
        val entries = args.getStringArray("entries")!!
        val current = AppPreferences.preferences.getString(args.getString("key"), null)
        // A current value that is unset or not in entries gives index -1, so no item is checked.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("titleResId"))
            .setSingleChoiceItems(args.getStringArray("values"), entries.indexOf(current)) { _, which ->
                dismiss()
                // which indexes entries, so "values" must have the same length and order.
                onValueChanged(entries[which])
            }
            .create()
    }
}
