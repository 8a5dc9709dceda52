/*
 * Shows the multi-select screen's menu: four fixed action rows and a Cancel button. Each row and
 * Cancel go through SongSelectMoreDialogListener, kind 0 with the chosen item and kind 1 with the
 * clicked view.
 */
package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.action.SongSelectMoreDialogListener
import com.pelnotra.music.app.model.BottomSheetMenuItem
import databinding.SongSelectMoreDialogBinding

/** The menu of the multi-select screen: what to do with the selected songs. */
class SongSelectMoreDialog(
    val onItemClick: (BottomSheetMenuItem) -> Unit = {},
    val onCancel: () -> Unit = {}
) : DiBottomSheetDialog() {
    // Stays null until onCreateView runs, so onViewCreated's run block does nothing without it.
    var binding: SongSelectMoreDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SongSelectMoreDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            listOf(BottomSheetMenuItem.PlayNext, BottomSheetMenuItem.AddToQueue, BottomSheetMenuItem.AddToFavorite,
                BottomSheetMenuItem.HideMusic).forEach { item -> addRow(menuList, item.title) { SongSelectMoreDialogListener(this@SongSelectMoreDialog, 0)(item) } }
            // The listener runs before dismiss, so its kind 1 job happens while the dialog is
            // still attached.
            cancelButton.setOnClickListener { SongSelectMoreDialogListener(this@SongSelectMoreDialog, 1)(it); dismiss() }
        }
    }
}
