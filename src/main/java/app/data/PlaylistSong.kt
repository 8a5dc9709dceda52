package app.data

/** One song entry of a playlist as stored, before it is matched to the device's songs. */
data class PlaylistSong(
    val songId: Long,
    val duration: Long,
    val playlistId: String,
    val songPath: String
)
