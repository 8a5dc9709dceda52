/*
 * PlaylistEvent holding a list of SongData; as a data class it is compared by value.
 */
package app.playlist

import app.data.SongData

data class OnDeleteSong(
    val songList: List<SongData>
) : PlaylistEvent()
