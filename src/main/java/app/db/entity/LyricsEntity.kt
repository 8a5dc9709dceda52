package app.db.entity

import androidx.room.Entity

/**
 * The song id is the key, so each song has one lyrics row.
 */
@Entity(tableName = "lyrics_table", primaryKeys = ["songId"])
data class LyricsEntity(
    val songId: Long,
    val songPath: String,
    val lyrics: String
)
