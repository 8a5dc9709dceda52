/*
 * Wraps a song with a mutable selected flag for selection lists.
 */
package app.data

data class SelectSongData(
    val songData: SongData,
    var isSelected: Boolean
)
