/*
 * Room access to the play history table: read every row or one songId's row (null when it has
 * none), insert one or many with conflicting rows replaced, and delete by songId; all calls
 * suspend.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.HistorySongEntity

@Dao
interface HistoryDao {
    @Query("SELECT * FROM history_song_table")
    suspend fun getAll(): List<HistorySongEntity>

    @Query("SELECT * FROM history_song_table WHERE songId = :songId")
    suspend fun getById(songId: Long): HistorySongEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<HistorySongEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(song: HistorySongEntity)

    @Query("DELETE FROM history_song_table WHERE songId = :songId")
    suspend fun remove(songId: Long)
}
