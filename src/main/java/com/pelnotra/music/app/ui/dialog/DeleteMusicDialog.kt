package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.data.SongData
import app.event.EventBus
import databinding.DeleteMusicDialogBinding
import events.SongsRemoved

/**
 * Asks before deleting [songs] from the device. Delete starts the system's trash request
 * ([DeleteMusicDialogCallback] 1); its answer comes to [TrashResultCallback].
 */
class DeleteMusicDialog(val songs: List<SongData> = emptyList()) : DiBottomSheetDialog() {
    var binding: DeleteMusicDialogBinding? = null
    lateinit var trashRequestLauncher: ActivityResultLauncher<IntentSenderRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trashRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), TrashResultCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DeleteMusicDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            messageText.text = songs.joinToString("\n") { it.title }
            deleteButton.setOnClickListener { DeleteMusicDialogCallback(this@DeleteMusicDialog, 1)(it) }
            cancelButton.setOnClickListener { dismiss() }
        }
    }
}

/** The system trashed the songs: the library drops them. */
suspend fun trashSongsAfterResult(dialog: DeleteMusicDialog) {
    EventBus.post(SongsRemoved(dialog.songs, true, "DeleteMusicDialog"))
}

/** Runs after the trash step: closes the dialog. */
suspend fun showTrashError(dialog: DeleteMusicDialog) {
    dialog.dismissAllowingStateLoss()
}

/** Before API 30 there is no trash request: the files are deleted directly, then the library drops them. */
suspend fun requestTrashPermissionFallback(dialog: DeleteMusicDialog) {
    val deleted = dialog.songs.filter { java.io.File(it.data).delete() }
    if (deleted.isNotEmpty()) EventBus.post(SongsRemoved(deleted, true, "DeleteMusicDialog"))
}

suspend fun finishDelete(dialog: DeleteMusicDialog) {
    dialog.dismissAllowingStateLoss()
}
