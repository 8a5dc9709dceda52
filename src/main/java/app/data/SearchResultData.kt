/*
 * Holds the song, artist and album lists of one search result.
 */
package app.data

data class SearchResultData(
    val songList: List<SongData>,
    val artistList: List<ArtistData>,
    val albumList: List<AlbumData>
)
