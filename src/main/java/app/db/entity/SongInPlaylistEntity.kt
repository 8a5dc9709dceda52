package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The generated item id lets the same song appear several times in one playlist.
 */
@Entity(tableName = "songInPlaylist_table", indices = [Index(value = ["songId"])])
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
