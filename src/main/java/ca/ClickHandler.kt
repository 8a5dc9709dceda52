package ca

import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.dialog.FolderMoreDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import androidx.fragment.app.DialogFragment
import app.collect.DialogAction
import app.data.SongData
import kotlin.jvm.internal.Ref

/**
 * The folder screen's clicks, by kind: 0 back, 1 the folder's "more" menu, 2 play the folder,
 * 3 shuffle it, 5 a song row's button (the song menu, set up for this screen by DialogAction 14).
 */
class ClickHandler(val activity: ViewFolderActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A copy of the rows is taken before branching, so play and shuffle queue a fixed list.
        val songs = activity.adapter.items.toList()
        when (kind) {
            0 -> activity.finish()
            1 -> FolderMoreDialog(activity.folderPath, songs.size)
                .show(activity.supportFragmentManager, "FolderMoreDialog")
            // An empty folder plays nothing.
            2 -> songs.firstOrNull()?.let { activity.viewModel.handleUiEvent(ViewEventPlay(it, songs)) }
            // The shuffled copy becomes the queue, and its first song starts.
            3 -> songs.shuffled().let { list ->
                list.firstOrNull()?.let { activity.viewModel.handleUiEvent(ViewEventPlay(it, list)) }
            }
            5 -> {
                // The ref is filled before show, so DialogAction 14 can reach the dialog it
                // serves.
                val dialogRef = Ref.ObjectRef<DialogFragment>()
                // For kind 5 the argument must be the row's SongData.
                SongMoreDialog(p1 as SongData, config = DialogAction(dialogRef, 14)).also { dialogRef.element = it }
                    .show(activity.supportFragmentManager, "SongMoreDialog")
            }
        }
    }
}
