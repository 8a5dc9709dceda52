package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity để lưu bài hát đã ẩn
 */
@Entity(tableName = "hided_songs", indices = [Index(value = ["songPath"], unique = true)])
data class HidedSongEntity(
    @PrimaryKey
    val songId: Long,
    val songPath: String,
    val timeAdded: Long
)
