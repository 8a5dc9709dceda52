/*
 * Emits the RenameDialogDismiss object on the view model's dismissEvents flow and does nothing
 * else.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.RenameDialogDismiss

class RenameDialogViewModelOnEvent21(private val viewModel: RenameDialogViewModel) {
    suspend operator fun invoke() =
        viewModel.dismissEvents.emit(RenameDialogDismiss)
}
