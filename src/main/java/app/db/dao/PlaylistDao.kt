/*
 * Room access to playlists and to their membership rows in song_in_playlist_table, which link a
 * playlistId to a songId. Playlist rows are inserted with replacement, while membership rows use
 * plain inserts, and deletions run by playlist, by song or by both.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.entity.PlaylistEntity
import app.db.entity.PlaylistWithSongListEntity
import app.db.entity.SongInPlaylistEntity

@Dao
interface PlaylistDao {
    @Transaction
    @Query("SELECT * FROM playlist_table")
    suspend fun getPlaylistWithSongs(): List<PlaylistWithSongListEntity>

    @Query("SELECT * FROM playlist_table WHERE playlistId = :playlistId")
    suspend fun getById(playlistId: String): PlaylistEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(playlist: PlaylistEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAll(playlists: List<PlaylistEntity>)

    /**
     * Touches playlist_table only; the playlist's rows in song_in_playlist_table are cleared by
     * removeAllSongsFromPlaylist.
     */
    @Query("DELETE FROM playlist_table WHERE playlistId = :playlistId")
    suspend fun deletePlaylist(playlistId: String)

    @Query("SELECT * FROM song_in_playlist_table WHERE playlistId = :playlistId")
    suspend fun getSongs(playlistId: String): List<SongInPlaylistEntity>

    @Query("SELECT * FROM song_in_playlist_table WHERE playlistId = :playlistId AND songId = :songId LIMIT 1")
    suspend fun findSong(playlistId: String, songId: Long): SongInPlaylistEntity?

    @Insert
    suspend fun addSongInPlaylist(song: SongInPlaylistEntity)

    @Insert
    suspend fun addSongsToPlaylist(songs: List<SongInPlaylistEntity>)

    @Query("DELETE FROM song_in_playlist_table WHERE songId = :songId AND playlistId = :playlistId")
    suspend fun removeSongFromPlaylist(songId: Long, playlistId: String)

    @Query("DELETE FROM song_in_playlist_table WHERE playlistId = :playlistId")
    suspend fun removeAllSongsFromPlaylist(playlistId: String)

    @Query("DELETE FROM song_in_playlist_table WHERE songId = :songId")
    suspend fun removeSongFromAllPlaylists(songId: Long)
}
