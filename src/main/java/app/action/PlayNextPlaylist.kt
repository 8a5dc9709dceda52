/*
 * Playlist action asking to play the playlist with playlistId next, given a context.
 */
package app.action

import android.content.Context
import playlist.PlaylistAction

data class PlayNextPlaylist(val context: Context, val playlistId: String) : PlaylistAction() {
    override fun toString(): String {
        return "PlayNext(context=$context, playlistId=$playlistId)"
    }
}
