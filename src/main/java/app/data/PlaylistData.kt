/*
 * Holds a playlist's id, name and creation time.
 */
package app.data

data class PlaylistData(
    val playlistId: String,
    val playlistName: String,
    val timeCreated: Long
)
