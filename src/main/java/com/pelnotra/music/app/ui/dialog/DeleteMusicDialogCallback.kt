/*
 * Runs one of three delete-dialog steps chosen by kind. It serves both as a direct callback and as
 * a coroutine completion handler, and it ignores the cause argument. Kind 1 asks the system to
 * trash the dialog's songs on API 30 and up, or runs a fallback otherwise. Kind 0 and every other
 * kind launch a suspend step on the dialog's lifecycleScope.
 */
package com.pelnotra.music.app.ui.dialog

import android.content.ContentUris
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import com.mbridge.msdk.advanced.manager.e_2
import kotlinx.coroutines.launch

class DeleteMusicDialogCallback(private val dialog: DeleteMusicDialog, private val kind: Int) : (Any?) -> Unit  {
    override operator fun invoke(arg1: Any?) {
        when (kind) {
            0 -> dialog.lifecycleScope.launch { showTrashError(dialog) }
            1 -> {
                if (Build.VERSION.SDK_INT >= 30) {
                    val context: Context = dialog.requireActivity()
                    // With an empty song list no request is sent and nothing else happens.
                    val ids = dialog.songs.map { it.id }
                    val launcher = dialog.trashRequestLauncher
                    // Ask the system to move the selected songs to the trash
                    if (ids.isNotEmpty() && Build.VERSION.SDK_INT >= 30) {
                        val uris = ids.map { ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it) }
                        // The true flag asks to move the items to the trash. The user's answer
                        // arrives through trashRequestLauncher, not here.
                        val intentSender = MediaStore.createTrashRequest(context.contentResolver, uris, true).intentSender
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        try {
                            launcher.launch(request)
                        } catch (e: IntentSender.SendIntentException) {
                            e_2.D("tryTrashSong: ", e.message, "message")
                        }
                    }
                } else {
                    // After the fallback job ends in any way, kind 2 runs finishDelete.
                    dialog.lifecycleScope.launch { requestTrashPermissionFallback(dialog) }
                        .invokeOnCompletion(DeleteMusicDialogCallback(dialog,2))
                }
            }
            else -> dialog.lifecycleScope.launch { finishDelete(dialog) }
        }
    }
}
