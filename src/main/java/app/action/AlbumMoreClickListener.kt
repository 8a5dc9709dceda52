/*
 * Turns clicks in an album's more-options dialog into album events sent to the dialog's view
 * model. One class serves two callbacks, chosen by index. Index 0 receives a View and sends a
 * share event. Any other index receives a BottomSheetMenuItem and maps it to a play, play-next,
 * shuffle, add-to-playlist, add-to-queue, delete or hide event. Each event is built with the
 * dialog's context and album name as they are at click time.
 */
package app.action

import android.view.View
import functions.Callback1
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialog

class AlbumMoreClickListener(
    val dialog: AlbumMoreDialog,
    // picks which click action this instance handles
    val index: Int,
) : Callback1 {
    /**
     * Always returns Unit. The argument's expected type depends on index, so a mismatched argument
     * fails its cast with a ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                // The view itself is not used; this cast only checks the argument's type.
                o as View
                val viewModel = dialog.viewModel
                val context = dialog.requireContext()
                viewModel.onEvent(AlbumShare(context, dialog.albumName))
                return Unit
            }
            else -> {
                val item = o as BottomSheetMenuItem
                val albumName = dialog.albumName
                // Menu items not matched below send no event and still return Unit.
                if (item == BottomSheetMenuItem.Play) {
                    val viewModel = dialog.viewModel
                    val context = dialog.requireContext()
                    viewModel.onEvent(AlbumPlay(context, albumName))
                } else if (item == BottomSheetMenuItem.PlayNext) {
                    val viewModel = dialog.viewModel
                    val context2 = dialog.requireContext()
                    viewModel.onEvent(AlbumPlayNext(context2, albumName))
                } else if (item == BottomSheetMenuItem.PlayShuffle) {
                    val viewModel = dialog.viewModel
                    val context3 = dialog.requireContext()
                    viewModel.onEvent(AlbumShuffle(context3, albumName))
                } else if (item == BottomSheetMenuItem.AddToPlaylist) {
                    val viewModel = dialog.viewModel
                    val context4 = dialog.requireContext()
                    viewModel.onEvent(AddAlbumToPlaylist(context4, albumName))
                } else if (item == BottomSheetMenuItem.AddToQueue) {
                    val viewModel = dialog.viewModel
                    val context5 = dialog.requireContext()
                    viewModel.onEvent(AlbumAddToQueue(context5, albumName))
                } else if (item == BottomSheetMenuItem.DeleteAlbum) {
                    val viewModel = dialog.viewModel
                    val context6 = dialog.requireContext()
                    viewModel.onEvent(AlbumDelete(context6, albumName))
                } else if (item == BottomSheetMenuItem.HideFullAlbum) {
                    val viewModel = dialog.viewModel
                    val context7 = dialog.requireContext()
                    viewModel.onEvent(AlbumOther(context7, albumName))
                }
                return Unit
            }
        }
    }
}
