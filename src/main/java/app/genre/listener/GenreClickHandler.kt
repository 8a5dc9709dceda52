/*
 * Routes the genre screen's one-argument callbacks, chosen by kind, to dialogs, navigation or the
 * title view. Kinds 0 and 4 fill the DialogAction's dialog reference before showing the dialog,
 * and kinds 2 and 3 read the adapter's song list.
 */
package app.genre.listener

import android.view.View
import androidx.fragment.app.DialogFragment
import binding.GenreViewBinding
import app.collect.DialogAction
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import com.pelnotra.music.app.ui.dialog.GenresMoreDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import holder.SongUpdateHolder
import kotlin.jvm.internal.Ref
import navigation.ActivityLauncher
import app.prefs.AppPreferences
import app.data.SongData

// `kind` picks which of the genre screen's single-argument callbacks this instance runs.
class GenreClickHandler(
    val activity: ViewGenreActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 takes the song whose options are shown; any argument that is not a
                // SongData throws ClassCastException.
                val song = p1 as SongData
                // The dialog's action gets the dialog through this reference once it is created.
                val dialogRef = Ref.ObjectRef<DialogFragment>()
                val dialog: DialogFragment = SongMoreDialog(song, config = DialogAction(dialogRef, 17))
                // The reference is filled before show, so it is already set whenever the dialog is
                // on screen.
                dialogRef.element = dialog
                dialog.show(activity.supportFragmentManager, "SongMoreDialog")
            }
            1 -> {
                p1 as View
                activity.onBackPressed()
            }
            2 -> {
                p1 as View
                // A null genre name becomes an empty string, and the count is the adapter's
                // current number of songs.
                GenresMoreDialog(
                    activity.viewModel.genreName.value as String? ?: "",
                    (activity.adapter.items as ArrayList<SongData>).size,
                ).show(activity.supportFragmentManager, "GenresMoreDialog")
            }
            3 -> {
                p1 as View
                val songs = activity.adapter.items as ArrayList<SongData>
                // The adapter's songs go to the shared holder before either launch path starts the
                // selection screen.
                SongUpdateHolder.instance.setSongs(songs)
                // This preference flag alone decides whether ActivityLauncher or ActivityNavigator
                // opens the same activity.
                if (AppPreferences.isInterBreakAllowed) {
                    ActivityLauncher.launch(activity, SelectSongsActivity::class.java)
                } else {
                    ActivityNavigator.navigate(activity, SelectSongsActivity::class.java)
                }
            }
            4 -> {
                p1 as View
                val dialogRef = Ref.ObjectRef<DialogFragment>()
                // The chosen sort goes to GenreTwoArgHandler kind 1, which logs it and sends
                // ExitAdAction.
                val dialog: DialogFragment = SongSortDialog(
                    GenreTwoArgHandler(activity, 1),
                    DialogAction(dialogRef, 16),
                )
                dialogRef.element = dialog
                dialog.show(activity.supportFragmentManager, "SongSortDialog")
            }
            else -> {
                // Any other kind takes nullable text, and the title is left unchanged when
                // contentBinding is null.
                val text = p1 as String?
                val binding = activity.contentBinding as GenreViewBinding?
                if (binding != null) {
                    binding.titleView.setText(text)
                }
            }
        }
    }
}
