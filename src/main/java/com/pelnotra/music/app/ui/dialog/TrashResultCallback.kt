/*
 * Handles the answer to the system trash request. On RESULT_OK it runs trashSongsAfterResult, and
 * once that job ends in any way, a kind-0 DeleteMusicDialogCallback follows. Any other result just
 * dismisses the dialog.
 */
package com.pelnotra.music.app.ui.dialog

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class TrashResultCallback(private val dialog: DeleteMusicDialog) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK) {
            dialog.lifecycleScope.launch { trashSongsAfterResult(dialog) }
                .invokeOnCompletion(DeleteMusicDialogCallback(dialog, 0))
        }
        else dialog.dismiss()
    }
}
