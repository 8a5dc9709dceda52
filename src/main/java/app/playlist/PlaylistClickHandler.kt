/*
 * Handles the playlist screen's one-argument callbacks, with kind choosing the action when the
 * handler is built. Depending on kind it shows a title, opens the per-song dialog, goes back,
 * opens the playlist menu sheet, or asks the view model to shuffle-play the adapter's songs. Every
 * branch casts its argument to the expected type and returns Unit, and a wrong argument type
 * throws ClassCastException.
 */
package app.playlist

import android.view.View
import androidx.fragment.app.DialogFragment
import functions.Callback1
import app.collect.DialogAction
import app.data.SongData
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import kotlin.jvm.internal.Ref

class PlaylistClickHandler(
    private val activity: ViewPlaylistActivity,
    private val kind: Int,
) : Callback1 {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val title = p1 as String
                val i = ViewPlaylistActivity.DEFAULT_VALUE
                val b = activity.contentBinding
                // If the content binding is not set yet, the title is dropped and nothing else
                // happens.
                if (b != null) {
                    b.titleText.text = title
                }
                return Unit
            }
            1 -> {
                val songData = p1 as SongData
                val i = ViewPlaylistActivity.DEFAULT_VALUE
                val ref = Ref.ObjectRef<DialogFragment>()

                val fragment: DialogFragment = SongMoreDialog(
                    songData,
                    showAddPlaylist = ViewActionHandler(25, activity, songData),
                    config = DialogAction(ref, 18)
                )
                // DialogAction receives the holder before the dialog exists, so its element is
                // filled here, after construction and before show.
                ref.element = fragment

                fragment.show(activity.supportFragmentManager, "SongMoreDialog")
                return Unit
            }
            2 -> {
                val view = p1 as View
                val i = ViewPlaylistActivity.DEFAULT_VALUE
                activity.onBackPressed()
                return Unit
            }
            3 -> {
                val view = p1 as View
                val i = ViewPlaylistActivity.DEFAULT_VALUE
                val titleValue = activity.getViewModel().playlistName.value ?: ""

                val items = activity.adapter.items
                // The cast needs the adapter's list to be an ArrayList; the element types are not
                // checked at this point.
                val songList = items as ArrayList<SongData>
                val songCount = songList.size
                val e = activity.getViewModel().playlistId
                val n = songList.firstOrNull()
                // With no songs the sheet gets an empty path and a null song; otherwise both come
                // from the first item.
                val arg1 = n?.data ?: ""
                val e2 = activity.getViewModel().playlistId
                val n2 = songList.firstOrNull()

                val sheet = PlaylistMoreMenuSheet(
                    e,
                    titleValue,
                    songCount,
                    arg1,
                    e2,
                    n2
                )
                sheet.show(activity.supportFragmentManager, "PlaylistMoreMenuSheet")
                return Unit
            }
            else -> {
                val view = p1 as View
                val i = ViewPlaylistActivity.DEFAULT_VALUE

                val adapterItems = activity.adapter.items as ArrayList<SongData>
                activity.getViewModel().onEvent(PlayShuffle(adapterItems))
                return Unit
            }
        }
    }
}
