/*
 * Playlist action raised for a chosen playlist, carrying its name and id, a song list and a
 * context.
 */
package app.action

import android.content.Context

data class OnClickToPlaylist(val context: Context, val playlistName: String, val playlistId: String, val songList: List<*>) : PlaylistAction() {
    override fun toString(): String {
        return "OnClickToPlaylist(context=$context, playlistName=$playlistName, playlistId=$playlistId, songList=$songList)"
    }
}
