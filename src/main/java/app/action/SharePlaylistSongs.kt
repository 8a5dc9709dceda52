/*
 * Playlist action asking to share the songs of the playlist with playlistId.
 */
package app.action

import android.content.Context
import playlist.PlaylistAction

data class SharePlaylistSongs(val context: Context, val playlistId: String) : PlaylistAction() {
    override fun toString(): String {
        return "ShareSongs(context=$context, playlistId=$playlistId)"
    }
}
