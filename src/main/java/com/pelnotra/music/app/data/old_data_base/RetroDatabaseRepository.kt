package com.pelnotra.music.app.data.old_data_base

import android.content.Context
import com.pelnotra.music.app.R

/**
 * Reads the older app's database. Its favourites were the songs of the playlist named after
 * R.string.favorites, the "owner" playlist.
 */
class RetroDatabaseRepository(private val context: Context, private val database: RetroDatabase) {
    private val dao get() = database.oldDataDao()

    /**
     * The name is the current locale's string for R.string.favorites; a playlist stored under any
     * other name is not found, and the result is null.
     */
    suspend fun getOwnerId(): Long? = dao.playlistIdByName(context.getString(R.string.favorites))

    /**
     * With no owner playlist the result is an empty list, never every song.
     */
    suspend fun getAllSongs(): List<SongEntity> = getOwnerId()?.let { dao.songsOfPlaylist(it) } ?: emptyList()

    suspend fun getPlaylists() = dao.playlists()

    suspend fun getHistoryEntities() = dao.history()

    suspend fun getPlayCounts() = dao.playCounts()

    suspend fun getSearchHistory() = dao.searchHistory()

    /** The recently watched videos (the video tab's history), the last played first. */
    val recentVideos get() = dao.recentVideos()

    suspend fun insertRecentVideo(video: VideoEntity) = dao.insertRecentVideo(video)

    suspend fun deleteRecentFile(path: String) = dao.deleteRecentVideo(path)
}
