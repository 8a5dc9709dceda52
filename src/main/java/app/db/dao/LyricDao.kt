/*
 * Saves and reads lyrics per songId; saving over a conflicting row replaces it, and a song without
 * lyrics reads as null.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.LyricsEntity

@Dao
interface LyricDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLyric(lyric: LyricsEntity)

    @Query("SELECT * FROM lyrics_table WHERE songId = :songId")
    suspend fun getLyricById(songId: Long): LyricsEntity?
}
