package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.db.entity.TagEntity

@Dao
interface TagDao {
    @Query("SELECT * FROM tag_table")
    suspend fun getAll(): List<TagEntity>

    @Query("SELECT * FROM tag_table WHERE songId = :songId")
    suspend fun getById(songId: Long): TagEntity?
}
