/*
 * Event carrying the id of a playlist to delete.
 */
package playlist

data class DeletePlaylistEvent(val playlistId: String) : PlaylistEvent() {
    override fun toString(): String = "DeletePlaylist(playlistId=$playlistId)"
}
