/*
 * Collects view-model events for the screen chosen by kind; for the select-hidden-songs screen it
 * sets, replaces or removes rows in the song adapter, then shows the empty view when no rows
 * remain. Any other kind ignores every event.
 */
package collectors

import android.view.View
import app.events.OnUnHideSongComplete
import app.events.TagChangedEvent
import app.events.UpdateSongListEvent
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import kotlinx.coroutines.flow.FlowCollector

/** Collects a screen's ViewModel events; kind 10 is the select-hidden-songs screen. */
class ActionCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            10 -> with(target as SelectHiddenSongActivity) {
                when (value) {
                    is UpdateSongListEvent -> songAdapter.setSongs(value.songList)
                    is TagChangedEvent -> songAdapter.replaceSong(value.newSong)
                    // The unhidden songs leave the list.
                    is OnUnHideSongComplete -> songAdapter.removeSongs(value.songList)
                }
                // This runs after every event, even one no branch matched; when binding is null
                // nothing changes.
                binding?.emptyView?.visibility = if (songAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }
}
