/*
 * Holds an album's name, id, song file paths and one cover song.
 */
package app.data

data class AlbumData(
    val albumName: String,
    val albumId: Long,
    val songPathList: ArrayList<String>,
    val coverSong: SongData
)
