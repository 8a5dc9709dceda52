package app.media

/**
 * Metadata of a song stored on the device.
 */
data class LocalSongData(
    val id: Long,
    val displayName: String,
    val title: String,
    val album: String,
    val albumId: Long,
    val artist: String,
    val artistId: Long,
    val duration: Long,
    val data: String,
    val size: Long,
    val year: String,
    val genre: String,
    val track: String?,
    val dateModified: Long,
    val dateAdded: Long
)
