/*
 * Room row linking a song to a playlist by playlistId. Because itemId is generated, the same song
 * can be added to one playlist more than once.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "song_in_playlist_table")
data class SongInPlaylistEntity(
    @PrimaryKey(autoGenerate = true)
    val itemId: Long,
    val playlistId: String,
    val songId: Long,
    val songPath: String,
    val duration: Long,
    val title: String
) {
    /** New item whose id is generated on insert. */
    constructor(playlistId: String, songId: Long, songPath: String, duration: Long, title: String) :
        this(0L, playlistId, songId, songPath, duration, title)
}
