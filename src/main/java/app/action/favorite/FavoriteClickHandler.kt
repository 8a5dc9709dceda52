/*
 * Routes one-argument callbacks of MyFavoriteActivity by kind: 0 takes a SongData and opens its
 * options dialog, 1 takes a View and goes back, and any other kind takes a View and opens a group
 * dialog over the current selection. Each argument is cast unchecked, so a wrong type throws
 * ClassCastException.
 */
package app.action.favorite

import android.view.View
import androidx.fragment.app.DialogFragment
import app.collect.DialogAction
import app.data.SongData
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import com.pelnotra.music.app.ui.dialog.GroupSongsMoreFragment
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import kotlin.jvm.internal.Ref

/*One-argument callbacks of MyFavoriteActivity; kind selects the action*/
class FavoriteClickHandler(val activity : MyFavoriteActivity , val kind : Int) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when(kind){
            /*Show the more-options dialog for one song*/
            0 ->
            {
                val song = event as SongData
                // The reference has to exist before the dialog so it can be handed to
                // DialogAction, and its element stays null until the assignment below.
                val ref = Ref.ObjectRef<DialogFragment>()
                val dialog : DialogFragment = SongMoreDialog(song, onSongDeleted = DialogAction(ref ,7))
                /*The callbacks reach the dialog through the shared reference*/
                ref.element = dialog
                dialog.show(activity.supportFragmentManager,"SongMoreDialog")
            }
            1 ->
            {
                val view = event as View
                activity.onBackPressed()
            }
            else ->
            {
                val view = event as View
                /*Check list songs selection than show GroupSongsMoreFragment*/
                val songs = ArrayList(activity.songSelection.songs)
                if(songs.isNotEmpty()){
                    val ref = Ref.ObjectRef<DialogFragment>()
                    val dialog : DialogFragment = GroupSongsMoreFragment(songs, DialogAction(ref ,1))
                    ref.element = dialog
                    dialog.show(activity.supportFragmentManager, "GroupSongsMoreFragment")
                }
            }
        }
       return Unit
    }
}
