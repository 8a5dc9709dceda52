/*
 * Playlist action asking to shuffle-play the playlist with playlistId, given a context.
 */
package app.action

import android.content.Context
import playlist.PlaylistAction

data class PlayShufflePlaylist(val context: Context, val playlistId: String) : PlaylistAction() {
    override fun toString(): String {
        return "PlayShuffle(context=$context, playlistId=$playlistId)"
    }
}
