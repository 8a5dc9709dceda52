/*
 * PlaylistEvent holding a song list; SaveSongList has the same shape but is an EntryPointHolder.
 */
package app.playlist

import app.data.SongData

data class SetSongList(
    val songList: List<SongData>
) : PlaylistEvent()
