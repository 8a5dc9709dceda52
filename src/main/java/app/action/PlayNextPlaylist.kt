package app.action

import android.content.Context
import playlist.PlaylistEvent

/**
 * Playlist event asking that a playlist's songs be queued to play next.
 */
data class PlayNextPlaylist(val context: Context, val playlistId: String) : PlaylistEvent() {
    override fun toString(): String {
        return "PlayNext(context=$context, playlistId=$playlistId)"
    }
}
