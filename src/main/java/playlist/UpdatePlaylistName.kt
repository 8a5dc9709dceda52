/*
 * Event carrying a playlist id and its new name.
 */
package playlist

data class UpdatePlaylistName(val playlistId: String, val newName: String) : PlaylistEvent()
