package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Entity để lưu tags đã sửa của bài hát
 */
@Entity(tableName = "tag_table", primaryKeys = ["songId"])
data class TagEntity(
    val songId: Long,
    val title: String,
    val album: String,
    val artist: String,
    val genre: String,
    @ColumnInfo(defaultValue = "''")
    val customCover: String
)
