package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity để lưu bài hát đã ẩn
 */
@Entity(tableName = "hided_songs_table")
data class HidedSongEntity(
    @PrimaryKey
    val songId: Long,
    val songPath: String,
    val timeAdded: Long
)
