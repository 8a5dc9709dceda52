package com.pelnotra.music.app.data.old_data_base

import androidx.room.Dao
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
    @Query("SELECT playlist_id FROM PlaylistEntity WHERE playlist_name = :name LIMIT 1")
    suspend fun playlistIdByName(name: String): Long?

    @Query("SELECT * FROM SongEntity WHERE playlist_creator_id = :playlistId")
    suspend fun songsOfPlaylist(playlistId: Long): List<SongEntity>

    @Transaction
    @Query("SELECT * FROM PlaylistEntity")
    suspend fun playlists(): List<PlaylistWithSongs>

    @Query("SELECT * FROM HistoryEntity")
    suspend fun history(): List<HistoryEntity>

    @Query("SELECT * FROM PlayCountEntity")
    suspend fun playCounts(): List<PlayCountEntity>

    @Query("SELECT * FROM SearchHistory")
    suspend fun searchHistory(): List<SearchHistory>
}
