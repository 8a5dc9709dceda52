/*
 * Declares the Room database for the current app data: eight entity tables, with one abstract DAO
 * accessor per area whose implementation Room supplies.
 */
package com.pelnotra.music.app.data.data_base

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.dao.FavoriteDao
import app.db.dao.HidedSongDao
import app.db.dao.HistoryDao
import app.db.dao.LyricDao
import app.db.dao.PlaylistDao
import app.db.dao.SearchHistoryDao
import app.db.dao.TagDao
import app.db.entity.FavoriteEntity
import app.db.entity.HidedSongEntity
import app.db.entity.HistorySongEntity
import app.db.entity.LyricsEntity
import app.db.entity.PlaylistEntity
import app.db.entity.SearchTextHistoryEntity
import app.db.entity.SongInPlaylistEntity
import app.db.entity.TagEntity

/** The app's own data: playlists, favourites, hidden songs, lyrics, history, searches and edited tags. */
@Database(
    entities = [
        PlaylistEntity::class, SongInPlaylistEntity::class, FavoriteEntity::class, HidedSongEntity::class,
        LyricsEntity::class, HistorySongEntity::class, SearchTextHistoryEntity::class, TagEntity::class
    ],
    version = 2,
    exportSchema = false
)
/**
 * The schema is at version 2 and is not exported. Moving to another version needs the database
 * builder to supply a migration or to allow destructive recreation; without either, Room fails
 * when it opens a database stored at the older version.
 */
abstract class AppDataBase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun hidedSongDao(): HidedSongDao
    abstract fun lyricDao(): LyricDao
    abstract fun historyDao(): HistoryDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun tagDao(): TagDao
}
