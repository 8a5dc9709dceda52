/*
 * Room access to the favourite songs table, looked up by songId: read every row or one (null when
 * absent), bulk-insert with conflicting rows replaced, delete one song or clear the table; every
 * call suspends.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.FavoriteEntity

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorite_songs_table")
    suspend fun getAll(): List<FavoriteEntity>

    @Query("SELECT * FROM favorite_songs_table WHERE songId = :songId")
    suspend fun getById(songId: Long): FavoriteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAll(songs: List<FavoriteEntity>)

    @Query("DELETE FROM favorite_songs_table WHERE songId = :songId")
    suspend fun remove(songId: Long)

    @Query("DELETE FROM favorite_songs_table")
    suspend fun clear()
}
