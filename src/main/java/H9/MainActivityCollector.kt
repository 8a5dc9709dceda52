package H9

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import com.pelnotra.music.app.ui.activity.main.main.MainActivity

import i9.MusicData

import ja.AlbumResult
import ja.ResultState

import app.data.SongData

import r9.LoadingState
import r9.LyricState

import kotlin.NoWhenBranchMatchedException

// Flow collector of MainActivity; kind selects which flow it reacts to.
class MainActivityCollector(
    @JvmField val activity: MainActivity,
    @JvmField val kind: Int
) : FlowCollector<Any?> {

    /**
     * The kind given at construction picks the branch, and each branch casts value to the type its
     * flow emits; a mismatch throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only the ActivityComponent object is accepted; any other value throws
                // NoWhenBranchMatchedException.
                when (value as ActivityComponent) {
                    ActivityComponent -> {
                        if (activity.resumed) {
                            activity.resume()
                        } else {
                            // When the activity is not resumed, the show is deferred by setting
                            // pendingShow instead of calling resume.
                            activity.pendingShow = true
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val state = value as LyricState
                // States that are not LoadingState are ignored.
                if (state is LoadingState) {
                    if (state.isLoading) {
                        val binding = activity.mBaseBinding as MusicData?
                        if (binding != null) {
                            // While loading, the bottom sheet is hidden; if the binding is null,
                            // nothing is hidden.
                            binding.bottomSheet.setVisibility(View.GONE)
                        }
                    } else {
                        // When loading ends, the current song is shown again, and it may be null.
                        activity.showSong(activity.viewModel.currentSong.value as SongData?)
                    }
                }
            }

            else -> {
                val event = value as ResultState
                // Only album results tagged by the delete dialog change the selection; all other
                // results are ignored.
                if (event is AlbumResult && event.tag == "DeleteMusicDialog") {
                    val previous = activity.selectedSongs
                    val songs = event.songs as Iterable<SongData>
                    // For example, with selected keys {1, 2, 3} and deleted songs with ids 1, 3
                    // and 3, the id set is {1, 3} and the selection becomes {2}. Ids that are not
                    // selected are skipped.
                    val ids = songs.map(SongData::id).toSet()
                    // The change is made on a mutable copy and then assigned back as a new
                    // read-only map, so the property is replaced and not changed in place.
                    val updated = previous.toMutableMap()
                    updated.keys.removeAll(ids)
                    activity.selectedSongs = updated.toMap()
                }
            }
        }
    }
}
