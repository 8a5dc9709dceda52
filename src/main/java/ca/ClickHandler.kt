package ca

import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderActivity
import com.pelnotra.music.app.ui.dialog.FolderMoreDialog

/**
 * The folder screen's clicks, by kind: 0 back, 1 the folder's "more" menu, 2 play the folder,
 * 3 shuffle it, 5 a song row's button (the song menu, SongMoreDialog, comes with the song menus).
 */
class ClickHandler(val activity: ViewFolderActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val songs = activity.adapter.items.toList()
        when (kind) {
            0 -> activity.finish()
            1 -> FolderMoreDialog(activity.folderPath, songs.size)
                .show(activity.supportFragmentManager, "FolderMoreDialog")
            2 -> songs.firstOrNull()?.let { activity.viewModel.handleUiEvent(ViewEventPlay(it, songs)) }
            3 -> songs.shuffled().let { list ->
                list.firstOrNull()?.let { activity.viewModel.handleUiEvent(ViewEventPlay(it, list)) }
            }
        }
    }
}
