/*
 * Turns one function type into several callbacks for the hidden-song screen; the index fixed at
 * construction picks the behavior on every call. Indexes 0 to 3 take a View and go back, open the
 * unhide options dialog, open the select screen or open the sort dialog. Index 4 plays a SongData,
 * 5 opens its menu, and any other index sends a Float seek value to the view model.
 */
package app.events

import app.data.SongData
import app.collect.ActivityCallback
import app.collect.DialogAction
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.dialog.DialogUnhideSongMore
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import kotlin.jvm.internal.Ref
import H7.MenuActionHandler
import app.prefs.AppPreferences
import navigation.ActivityLauncher
import com.pelnotra.music.app.utils.ActivityNavigator
import android.view.View

class HiddenSongActionHandler(
    private val activity: HiddenSongActivity,
    private val index:Int
) : (Any?) -> Unit {
    /**
     * Each cast throws ClassCastException when the argument has the wrong type; in branches 0 to 3
     * the cast value is not used afterwards.
     */
    override fun invoke(p1: Any?) {
        when(index){
            0 -> {
                p1 as View
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                p1 as View
                // The holder exists before the dialog, so the handlers built inside its
                // constructor can later reach and dismiss the very dialog that holds them.
                val dialog = Ref.ObjectRef<DialogFragment?>()
                dialog.element = DialogUnhideSongMore(
                    UnhideDialogHandler(dialog, activity, 0),
                    UnhideDialogHandler(dialog, activity, 1)
                )
                dialog.element!!.show(activity.supportFragmentManager, "DialogUnhideSongMore")
            }
            2->{
                p1 as View
                activity.openedSelectScreen = true
                if (AppPreferences.isInterBreakAllowed) ActivityLauncher.launch(activity, SelectHiddenSongActivity::class.java)
                else ActivityNavigator.navigate(activity, SelectHiddenSongActivity::class.java)
            }
            3 -> {
                p1 as View
                val dialog = Ref.ObjectRef<DialogFragment?>()
                dialog.element = SongSortDialog(
                    ActivityCallback(activity, 16),
                    DialogAction(dialog, 20)
                )
                dialog.element!!.show(activity.supportFragmentManager, "SongSortDialog")
            }
            4 -> {
                p1 as SongData
                activity.getViewModel().onEvent(PlayHiddenSong(p1))
            }
            5->{
                p1 as SongData
                val dialog = Ref.ObjectRef<DialogFragment?>()
                // The config lambda reads dialog.element only when invoked, after the assignment,
                // so the cast finds this SongMoreDialog.
                dialog.element = SongMoreDialog(p1, MenuActionHandler(5, activity, p1, dialog),
                    config = { activity.setupSongMenu(dialog.element as SongMoreDialog) })
                dialog.element!!.show(activity.supportFragmentManager, "SongMoreDialog")
            }
            else ->{
                p1 as Float
                activity.getViewModel().onEvent(SeekSong(p1))
            }
        }
    }
}
