package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The song id is already the primary key, so this extra index duplicates it and each song keeps
 * only one history row.
 */
@Entity(tableName = "history_table", indices = [Index(value = ["songId"])])
data class HistorySongEntity(
    @PrimaryKey
    val songId: Long,
    val songPath: String,
    val timeStamp: Long,
    val playedTime: Int
)
