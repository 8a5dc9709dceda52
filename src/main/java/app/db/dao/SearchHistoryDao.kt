/*
 * Search history by text: read every entry, upsert one or many (a row whose key already exists is
 * updated, otherwise inserted), and delete the entry whose text matches exactly.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.db.entity.SearchTextHistoryEntity

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM search_text_history_table")
    suspend fun getAll(): List<SearchTextHistoryEntity>

    @Upsert
    suspend fun saveAll(history: List<SearchTextHistoryEntity>)

    @Upsert
    suspend fun upsert(history: SearchTextHistoryEntity)

    @Query("DELETE FROM search_text_history_table WHERE text = :text")
    suspend fun delete(text: String)
}
