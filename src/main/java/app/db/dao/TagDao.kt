package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.TagEntity

@Dao
interface TagDao {
    @Query("SELECT * FROM tag_table")
    suspend fun getAll(): List<TagEntity>

    /**
     * Null when the song's tags were never edited.
     */
    @Query("SELECT * FROM tag_table WHERE songId = :songId")
    suspend fun getById(songId: Long): TagEntity?

    /** An edited song's tags: a new edit of the same song replaces the old one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tag: TagEntity)
}
