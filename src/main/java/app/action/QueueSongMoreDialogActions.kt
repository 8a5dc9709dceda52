/*
 * Serves three listeners of the queue song sheet, and mode chooses which. Mode 0 toggles favorite
 * and shows a toast. Mode 1 replaces this sheet with the full song menu. Any other mode redraws
 * the favorite icon from a Boolean.
 */
package app.action

import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.QueueSongMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import functions.Callback1
import databinding.QueueSongsMoreDialogBinding

class QueueSongMoreDialogActions(
    val dialog: QueueSongMoreDialog,
    val mode: Int
) : Callback1 {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                // add to fav click
                val bo = dialog.viewModel.result.value == null || dialog.viewModel.result.value == false
                if (!bo) {
                    ActivityNavigator.showToast(
                        dialog.requireContext(),
                        dialog.getString(R.string.remove_form_fav)
                    )
                } else {
                    ActivityNavigator.showToast(
                        dialog.requireContext(),
                        dialog.getString(R.string.add_fav)
                    )
                }
                // The view model decides the new state. The icon updates later through the
                // other-mode branch.
                dialog.viewModel.onEvent(OnClickFavorite(dialog.songsData))
            }
            1 -> {
                // more button click
                dialog.dismiss()
                // This sheet is dismissed first, then the song menu opens for the same song.
                ActivityNavigator.showSongsMoreDialog(dialog.requireContext(), com.bumptech.glide.d_2.s(dialog.songsData))
            }
            else -> {
                // favorite state changed
                val bo = p as Boolean
                (dialog.getBinding() as QueueSongsMoreDialogBinding).favoriteOrCancel.setImageResource(if (bo)
                    R.drawable.fav_fill_ic else R.drawable.fav_ic)
            }
        }
        return Unit
    }
}
