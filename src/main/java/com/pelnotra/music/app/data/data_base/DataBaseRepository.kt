/*
 * Wraps the app's database DAOs in suspend functions that read, filter and sort song, playlist,
 * favorite, tag and search data, and write changes back. Each write awaits its DAO call and then
 * posts one event on EventBus: playlist writes post PlaylistChangedEvent, while history, hidden
 * song, favorite and search history writes post DataChangedEvent. Reads post nothing. The two
 * history reads load hidden songs and drop any history entry with a matching songId before
 * sorting.
 */
package com.pelnotra.music.app.data.data_base

import app.data.SongData
import app.db.entity.FavoriteEntity
import app.db.entity.HidedSongEntity
import app.db.entity.HistorySongEntity
import app.db.entity.PlaylistEntity
import app.db.entity.PlaylistWithSongListEntity
import app.db.entity.SearchTextHistoryEntity
import app.db.entity.SongInPlaylistEntity
import app.event.DataChangedEvent
import app.event.EventBus
import app.event.PlaylistChangedEvent
import java.util.UUID

class DataBaseRepository(
    val database: AppDataBase
) {

    companion object {
        // Tells observers that favorite, history or search history data changed
        @JvmStatic
        suspend fun notifyDataChanged() {
            EventBus.post(DataChangedEvent)
        }

        // Tells observers that playlist data changed
        @JvmStatic
        suspend fun notifyPlaylistChanged() {
            EventBus.post(PlaylistChangedEvent)
        }
    }

    // History without the songs the user has hidden
    suspend fun getHistorySongs(): List<HistorySongEntity> {
        // The hidden list is loaded once, and every history row is checked against all of it, so
        // 200 history rows and 10 hidden songs mean up to 2000 comparisons.
        val hidedSongList = database.hidedSongDao().getAll()
        return database.historyDao().getAll().filterNot { songData ->
            hidedSongList.any { it.songId == songData.songId }
        }.sortedByDescending { it.timeStamp }
    }

    /**
     * Each relation row from the DAO becomes a PlaylistWithSongListEntity holding the same
     * playlist and song list.
     */
    suspend fun getPlaylistAndSongList() = database.playlistDao().getPlaylistWithSongs()
        .map { PlaylistWithSongListEntity(it.playlistEntity, it.songEntityList) }

    /**
     * This uses the same hidden-song filter as getHistorySongs but sorts by playedTime instead of
     * timeStamp, so entries with playedTime 12 and 3 come out as 12 then 3, whatever their
     * timestamps.
     */
    suspend fun getMostPlayedSongs(): List<HistorySongEntity> {
        val hidedSongList = database.hidedSongDao().getAll()
        val songList = database.historyDao().getAll().filterNot { songData ->
            hidedSongList.any { it.songId == songData.songId }
        }
        return songList.sortedByDescending { it.playedTime }
    }

    suspend fun getAllHidedSongs() = database.hidedSongDao().getAll()

    suspend fun insertHiddenSongs(songList: List<HidedSongEntity>) {
        database.hidedSongDao().insertAll(songList)
        notifyDataChanged()
    }

    suspend fun removeHiddenSong(songId: Long) {
        database.hidedSongDao().remove(songId)
        notifyDataChanged()
    }

    suspend fun getHistorySongEntity(songId: Long) = database.historyDao().getById(songId)

    suspend fun getFavoriteById(songId: Long) = database.favoriteDao().getById(songId)

    suspend fun getSearchHistory() = database.searchHistoryDao().getAll()

    suspend fun getPlaylistById(playlistId: String) = database.playlistDao().getById(playlistId)

    suspend fun getAllSongsByPlaylistId(playlistId: String) = database.playlistDao().getSongs(playlistId)

    suspend fun getAllTagData() = database.tagDao().getAll().map { it.toTagData() }

    /**
     * Favorites come out newest first by timeAdded.
     */
    suspend fun getAllFavoriteData() = database.favoriteDao().getAll()
        .sortedByDescending { it.timeAdded }

    /**
     * A whole batch posts a single DataChangedEvent, not one per song.
     */
    suspend fun insertHistorySong(songList: ArrayList<HistorySongEntity>) {
        database.historyDao().insertAll(songList)
        notifyDataChanged()
    }

    suspend fun insertHistorySong(entity: HistorySongEntity) {
        database.historyDao().insert(entity)
        notifyDataChanged()
    }

    /**
     * When the DAO finds no row, the safe call skips toTagData and the result is null.
     */
    suspend fun getTagDataById(id: Long) = database.tagDao().getById(id)?.toTagData()

    suspend fun removeSongFromPlaylist(songId: Long, playListId: String) {
        database.playlistDao().removeSongFromPlaylist(songId, playListId)
        notifyPlaylistChanged()
    }

    suspend fun removeAllSongFromPlaylist(playListId: String) {
        database.playlistDao().removeAllSongsFromPlaylist(playListId)
        notifyPlaylistChanged()
    }

    suspend fun addSongInPlaylistEntity(songInPlaylistEntity: SongInPlaylistEntity) {
        database.playlistDao().addSongInPlaylist(songInPlaylistEntity)
        notifyPlaylistChanged()
    }

    suspend fun updatePlaylist(playlist: PlaylistEntity) {
        // This reuses the playlist insert call rather than a separate update, so the result for an
        // existing id rests on that DAO call's conflict handling.
        database.playlistDao().insert(playlist)
        notifyPlaylistChanged()
    }

    suspend fun addPlaylist(songInPlaylistEntityList: ArrayList<PlaylistEntity>) {
        database.playlistDao().addAll(songInPlaylistEntityList)
        notifyPlaylistChanged()
    }

    suspend fun createPlaylist(name: String): String {
        // The id is a random UUID string and the creation time is in milliseconds. The id is
        // returned so the caller can pass it to addSongToPlaylist.
        val id = UUID.randomUUID().toString()
        database.playlistDao().insert(PlaylistEntity(id, name, System.currentTimeMillis()))
        notifyPlaylistChanged()
        return id
    }

    suspend fun addFavoriteSongs(songList: List<FavoriteEntity>) {
        database.favoriteDao().addAll(songList)
        notifyDataChanged()
    }

    suspend fun saveSearchHistoryData(searchHistoryList: List<SearchTextHistoryEntity>) {
        database.searchHistoryDao().saveAll(searchHistoryList)
        notifyDataChanged()
    }

    suspend fun saveSearchHistory(searchHistory: SearchTextHistoryEntity) {
        // A single entry goes through upsert, while saveSearchHistoryData hands a whole list to
        // saveAll.
        database.searchHistoryDao().upsert(searchHistory)
        notifyDataChanged()
    }

    suspend fun removeSearchHistory(text: String) {
        database.searchHistoryDao().delete(text)
        notifyDataChanged()
    }

    suspend fun isPlaylistContainSong(songId: Long, playlistId: String): Boolean {
        // This is true when findSong returns any row. The DAO takes playlistId first, the reverse
        // of this method's parameters.
        return database.playlistDao().findSong(playlistId, songId) != null
    }

    suspend fun deletePlaylist(playlistId: String) {
        // The playlist's song rows are removed before the playlist row itself, and one event is
        // posted after both calls finish.
        database.playlistDao().removeAllSongsFromPlaylist(playlistId)
        database.playlistDao().deletePlaylist(playlistId)
        notifyPlaylistChanged()
    }

    suspend fun removeSongFromAllPlaylist(songId: Long) {
        // One DAO call clears the song from every playlist and posts a single event.
        database.playlistDao().removeSongFromAllPlaylists(songId)
        notifyPlaylistChanged()
    }

    suspend fun removeSongsFromHistory(songId: Long) {
        database.historyDao().remove(songId)
        notifyDataChanged()
    }

    suspend fun clearFavoriteSongs() {
        database.favoriteDao().clear()
        notifyDataChanged()
    }

    suspend fun removeFavoriteSongs(songId: Long) {
        database.favoriteDao().remove(songId)
        notifyDataChanged()
    }

    suspend fun addSongToPlaylist(playlistId: String, songDataList: List<SongData>) {
        // Each SongData is copied into a SongInPlaylistEntity carrying only its id, data,
        // duration and title. An empty list still posts a PlaylistChangedEvent.
        database.playlistDao().addSongsToPlaylist(songDataList.map {
            SongInPlaylistEntity(
                playlistId,
                it.id,
                it.data,
                it.duration,
                it.title
            )
        })
        notifyPlaylistChanged()
    }
}
