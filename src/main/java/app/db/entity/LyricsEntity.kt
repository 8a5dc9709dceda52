package app.db.entity

import androidx.room.Entity

/**
 * The composite key allows one lyrics row per id and path pair.
 */
@Entity(tableName = "lyrics_table", primaryKeys = ["songId", "songPath"])
data class LyricsEntity(
    val songId: Long,
    val songPath: String,
    val lyrics: String
)
