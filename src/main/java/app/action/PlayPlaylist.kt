/*
 * Playlist action asking to play the playlist identified by playlistId, given a context.
 */
package app.action

import android.content.Context
import playlist.PlaylistAction

data class PlayPlaylist(val context: Context, val playlistId: String) : PlaylistAction() {
    override fun toString(): String {
        return "Play(context=$context, playlistId=$playlistId)"
    }
}
