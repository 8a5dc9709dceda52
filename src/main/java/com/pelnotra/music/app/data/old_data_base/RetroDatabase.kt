/*
 * Defines the Room database for the old tables and its single DAO. Suspend reads return the old
 * playlists, history, play counts and searches in one call each, and recent videos come as a live
 * Flow with insert and delete.
 */
package com.pelnotra.music.app.data.old_data_base

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import kotlinx.coroutines.flow.Flow
import androidx.room.Database
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction

@Database(
    entities = [
        PlaylistEntity::class, SongEntity::class, HistoryEntity::class, PlayCountEntity::class,
        VideoEntity::class, SearchHistory::class
    ],
    version = 25,
    exportSchema = false
)
abstract class RetroDatabase : RoomDatabase() {
    abstract fun oldDataDao(): OldDataDao
}

@Dao
interface OldDataDao {
    /**
     * Returns null when no playlist has exactly that name; if several share the name, LIMIT 1
     * returns just one of them.
     */
    @Query("SELECT playlist_id FROM PlaylistEntity WHERE playlist_name = :name LIMIT 1")
    suspend fun playlistIdByName(name: String): Long?

    @Query("SELECT * FROM SongEntity WHERE playlist_creator_id = :playlistId")
    suspend fun songsOfPlaylist(playlistId: Long): List<SongEntity>

    /**
     * Transaction keeps the playlist query and the song queries Room runs for each relation in one
     * consistent read.
     */
    @Transaction
    @Query("SELECT * FROM PlaylistEntity")
    suspend fun playlists(): List<PlaylistWithSongs>

    @Query("SELECT * FROM HistoryEntity")
    suspend fun history(): List<HistoryEntity>

    @Query("SELECT * FROM PlayCountEntity")
    suspend fun playCounts(): List<PlayCountEntity>

    @Query("SELECT * FROM SearchHistory")
    suspend fun searchHistory(): List<SearchHistory>

    /**
     * The Flow emits again whenever VideoEntity changes, so the insert and delete below reach its
     * collectors.
     */
    @Query("SELECT * FROM VideoEntity ORDER BY lastUpdatedAt DESC")
    fun recentVideos(): Flow<List<VideoEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentVideo(video: VideoEntity)

    @Query("DELETE FROM VideoEntity WHERE filePath = :path")
    suspend fun deleteRecentVideo(path: String)
}
