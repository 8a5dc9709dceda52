/*
 * Room access to the hidden songs table: a suspending read of every row, a bulk insert that
 * replaces any conflicting row, and removal of one song by songId.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.HidedSongEntity

@Dao
interface HidedSongDao {
    @Query("SELECT * FROM hided_songs_table")
    suspend fun getAll(): List<HidedSongEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<HidedSongEntity>)

    @Query("DELETE FROM hided_songs_table WHERE songId = :songId")
    suspend fun remove(songId: Long)
}
