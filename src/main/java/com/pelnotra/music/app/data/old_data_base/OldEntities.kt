/*
 * Declares the old database's tables and the PlaylistWithSongs relation that joins a playlist to
 * its songs. ColumnInfo names fix the names on disk, so Kotlin properties can differ from their
 * columns: songPath is stored in data, addedTime in date_modified and lastPlayed in lastUpdatedAt.
 */
package com.pelnotra.music.app.data.old_data_base

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.pelnotra.music.app.fragments.video.Quality

// The tables of the older app's database ("playlist.db", version 25), read once to restore its data;
// its VideoEntity table is also the video tab's recently watched list (database.RecentVideo).

@Entity
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "playlist_id") val playlistId: Long,
    @ColumnInfo(name = "playlist_name") val playlistName: String
)

/**
 * The unique index on playlist_creator_id and id lets a song appear at most once in each playlist,
 * while song_key is the row's own generated key. The same song id in two playlists therefore gives
 * two rows with different keys.
 */
@Entity(indices = [Index(value = ["playlist_creator_id", "id"], unique = true)])
data class SongEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "song_key") val songKey: Long,
    @ColumnInfo(name = "playlist_creator_id") val playlistCreatorId: Long,
    @ColumnInfo(name = "id") val songId: Long,
    val title: String,
    @ColumnInfo(name = "track_number") val trackNumber: Int,
    val year: Int,
    val duration: Long,
    @ColumnInfo(name = "data") val songPath: String,
    @ColumnInfo(name = "date_modified") val addedTime: Long,
    @ColumnInfo(name = "album_id") val albumId: Long,
    @ColumnInfo(name = "album_name") val albumName: String,
    @ColumnInfo(name = "artist_id") val artistId: Long,
    @ColumnInfo(name = "artist_name") val artistName: String,
    val composer: String?,
    @ColumnInfo(name = "album_artist") val albumArtist: String?
)

/**
 * Rows are keyed by the song id, so each song has at most one history row here.
 */
@Entity
data class HistoryEntity(
    @PrimaryKey val id: Long,
    val title: String,
    @ColumnInfo(name = "track_number") val trackNumber: Int,
    val year: Int,
    val duration: Long,
    @ColumnInfo(name = "data") val songPath: String,
    @ColumnInfo(name = "date_modified") val dateModified: Long,
    @ColumnInfo(name = "album_id") val albumId: Long,
    @ColumnInfo(name = "album_name") val albumName: String,
    @ColumnInfo(name = "artist_id") val artistId: Long,
    @ColumnInfo(name = "artist_name") val artistName: String,
    val composer: String?,
    @ColumnInfo(name = "album_artist") val albumArtist: String?,
    @ColumnInfo(name = "time_played") val timePlayed: Long
)

/**
 * These are the same song columns as history plus play_count, again with at most one row per song
 * id.
 */
@Entity
data class PlayCountEntity(
    @PrimaryKey val id: Long,
    val title: String,
    @ColumnInfo(name = "track_number") val trackNumber: Int,
    val year: Int,
    val duration: Long,
    @ColumnInfo(name = "data") val songPath: String,
    @ColumnInfo(name = "date_modified") val dateModified: Long,
    @ColumnInfo(name = "album_id") val albumId: Long,
    @ColumnInfo(name = "album_name") val albumName: String,
    @ColumnInfo(name = "artist_id") val artistId: Long,
    @ColumnInfo(name = "artist_name") val artistName: String,
    val composer: String?,
    @ColumnInfo(name = "album_artist") val albumArtist: String?,
    @ColumnInfo(name = "time_played") val timePlayed: Long,
    @ColumnInfo(name = "play_count") val playCount: Int
)

/**
 * The file path is the key, so inserting a video with a path already present replaces that row
 * instead of adding a second one.
 */
@Entity
data class VideoEntity(
    @PrimaryKey val filePath: String,
    val id: String,
    val title: String,
    val quality: Quality,
    val fileSize: Long,
    val duration: Long,
    val folderPath: String,
    val folderName: String,
    @ColumnInfo(name = "lastUpdatedAt") val lastPlayed: Long
)

/**
 * The search text itself is the key, so repeating a search keeps a single row.
 */
@Entity
data class SearchHistory(
    @PrimaryKey @ColumnInfo(name = "keyword") val searchText: String,
    @ColumnInfo(name = "createdAt") val time: Long
)

/**
 * This is not a table. Room fills songs with every SongEntity whose playlist_creator_id equals
 * this playlist's playlist_id, so a playlist with no songs gets an empty list.
 */
data class PlaylistWithSongs(
    @Embedded val playlist: PlaylistEntity,
    @Relation(parentColumn = "playlist_id", entityColumn = "playlist_creator_id")
    val songs: List<SongEntity>
)
