package app.action

import playlist.PlaylistEvent

/**
 * Playlist event naming only the id of the playlist to delete.
 */
data class DeletePlaylist(val playlistId: String) : PlaylistEvent() {
    override fun toString(): String {
        return "DeletePlaylist(playlistId=$playlistId)"
    }
}
