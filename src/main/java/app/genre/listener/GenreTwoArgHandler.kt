package app.genre.listener

import analytics.Analytics
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenreActivity
import app.data.SongData
import genre.ExitAdAction

// `kind` picks the callback: 0 plays a song from the genre list, anything else applies a sort choice.
class GenreTwoArgHandler(
    val activity: ViewGenreActivity,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    /**
     * Both arguments are cast without checks, so a caller passing the wrong types gets a
     * ClassCastException rather than a silent no-op.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val targetSong = p1 as SongData
                val otherSongList = p2 as List<SongData>
                // The chosen song and the list it plays within travel together in one event.
                activity.viewModel.onEvent(PlaySongList(targetSong, otherSongList))
            }
            else -> {
                val sortBy = p1 as SortType
                // Only the sort field is stored; the order is checked but not used here.
                p2 as SortType
                // The sort field is recorded before the view model gets ExitAdAction.
                Analytics.logSort(sortBy)
                activity.viewModel.onEvent(ExitAdAction)
            }
        }
    }
}
