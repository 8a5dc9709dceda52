/*
 * Holds an artist's name, id, song file paths and one cover song.
 */
package app.data

data class ArtistData(
    val artist: String,
    val artistId: Long,
    val songPathList: ArrayList<String>,
    val coverSong: SongData
)
