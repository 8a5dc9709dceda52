/*
 * Playlist action naming, by id, the playlist to delete.
 */
package app.action

import playlist.PlaylistAction

data class DeletePlaylist(val playlistId: String) : PlaylistAction() {
    override fun toString(): String {
        return "DeletePlaylist(playlistId=$playlistId)"
    }
}
