/*
 * Maps a fixed index to one action of the hidden-song selection screen, run each time the function
 * is called. Indexes 0 and 1 take a SongData and raise or lower the selected count by one. Indexes
 * 2 to 5 take a View and go back, share, unhide or delete; the last three act on the adapter's
 * current selection.
 */
package app.events

import android.view.View
import app.data.SongData
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.utils.shareSongs

class SelectSongActionHandler(
    private val activity: SelectHiddenSongActivity,
    private val index:Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(index){
            // The song is only type-checked; the view model receives just the step of +1 or -1.
            0->{
                p1 as SongData
                activity.viewModel.onEvent(UpdateNumberSongSelected(1))
            }
            1->{
                p1 as SongData
                activity.viewModel.onEvent(UpdateNumberSongSelected(-1))
            }
            2->{
                p1 as View
                activity.onBackPressed()
            }
            3->{
                p1 as View
                activity.shareSongs(activity.songAdapter.getSelectedSongs())
            }
            4->{
                p1 as View
                val list = activity.songAdapter.getSelectedSongs()
                activity.viewModel.onEvent(UnhideSong(list))
            }
            else->{
                p1 as View
                activity.let {
                    DeleteMusicDialog(
                        it.songAdapter.getSelectedSongs()
                    ).show(it.supportFragmentManager, "DeleteMusicDialog")
                }
            }
        }
    }
}
