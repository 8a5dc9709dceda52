package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The song id is the primary key, so each song keeps only one history row.
 */
@Entity(tableName = "history_song_table")
data class HistorySongEntity(
    @PrimaryKey
    val songId: Long,
    val songPath: String,
    val timeStamp: Long,
    val playedTime: Int
)
