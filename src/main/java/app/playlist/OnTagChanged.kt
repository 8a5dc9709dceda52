/*
 * PlaylistEvent wrapping one SongData as newSong; equality follows that song.
 */
package app.playlist

import app.data.SongData

data class OnTagChanged(
    val newSong: SongData
) : PlaylistEvent()
