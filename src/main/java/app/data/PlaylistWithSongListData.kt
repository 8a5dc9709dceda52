/*
 * Pairs a playlist with its song entries and an optional cover song.
 */
package app.data

data class PlaylistWithSongListData(
    val playlistData: PlaylistData,
    val songDataList: List<PlaylistSong>,
    val coverSong: SongData?
)
