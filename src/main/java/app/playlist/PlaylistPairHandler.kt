/*
 * Handles two-argument callbacks from the playlist screen, with kind choosing the action.
 */
package app.playlist

import functions.Callback2
import app.data.SongData
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistActivity

class PlaylistPairHandler(
    private val activity: ViewPlaylistActivity,
    private val kind: Int,
) : Callback2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val targetIndex = p1 as Int
                // Both arguments must be Int or the cast throws, yet their values are unused; only
                // the flag below changes.
                @Suppress("UNUSED_VARIABLE") val _other = p2 as Int
                activity.canUpdateUI = true
                return Unit
            }
            else -> {
                val targetSong = p1 as SongData
                @Suppress("UNCHECKED_CAST")
                val songList = p2 as List<SongData>

                val i = ViewPlaylistActivity.DEFAULT_VALUE
                // The pair becomes one PlaySongList event, which keeps the target song separate
                // from the list.
                activity.viewModel.onEvent(
                    PlaySongList(
                        targetSong = targetSong,
                        otherSongList = songList
                    )
                )
                return Unit
            }
        }
    }
}
