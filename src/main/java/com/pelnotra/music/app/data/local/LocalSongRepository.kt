/*
 * Reads songs from MediaStore through one private query that adds a music-only and
 * minimum-duration filter and an ORDER BY, then lays the user's edited tags from the database over
 * each row. The public methods only narrow that query by artist, album, genre, folder, search text
 * or ids. Most then drop hidden ids through visible; getHiddenSongsByIds, getSongById and getSongs
 * skip that step. Every query runs on Dispatchers.IO, and a null cursor gives an empty list.
 */
package com.pelnotra.music.app.data.local

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore.Audio.Media
import app.data.SongData
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.model.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's songs, read from MediaStore. Songs the user hid and songs shorter than the
 * "filter_song" setting (seconds, 30 by default) are left out, except where hidden songs are asked for.
 */
class LocalSongRepository(private val context: Context, private val dataBaseRepository: DataBaseRepository) {

    /**
     * Only Duration, Size and DateAdded pick their own column; any other sortBy sorts by title.
     */
    suspend fun getAllSongs(sortBy: SortType = SortType.Name, sortOrder: SortType = SortType.Ascending): List<SongData> =
        visible(query(null, null, sortBy, sortOrder))

    suspend fun getSongsByIds(ids: List<Long>): List<SongData> = visible(byIds(ids))

    /**
     * The same rows as getSongsByIds, with the hidden-songs filter skipped.
     */
    suspend fun getHiddenSongsByIds(ids: List<Long>): List<SongData> = byIds(ids)

    /**
     * Hidden songs are included; null when the id is missing, is not music, or is shorter than the
     * duration filter.
     */
    suspend fun getSongById(id: Long): SongData? = byIds(listOf(id)).firstOrNull()

    /**
     * Matches MediaStore's own artist value, since edited tags are laid over the rows only after
     * the query.
     */
    suspend fun getSongsByArtist(artist: String) = visible(query("${Media.ARTIST} = ?", arrayOf(artist)))

    suspend fun getAlbumSongs(album: String) = visible(query("${Media.ALBUM} = ?", arrayOf(album)))

    /** A genre's songs in the sort its screen's sort dialog saved (the song_in_genres keys). */
    suspend fun getGenre(genre: String) = visible(query("${Media.GENRE} = ?", arrayOf(genre),
        SortType.fromString(AppPreferences.preferences.getString("song_in_genres_sort_by_key", null) ?: "Name"),
        SortType.fromString(AppPreferences.preferences.getString("song_in_genres_sort_order_key", null) ?: "Ascending")))

    /**
     * LIKE also matches subfolders, and an underscore in the path matches any character; the exact
     * parent check keeps only files directly in folderPath, so for "/music", "/music/a/b.mp3" is
     * dropped.
     */
    suspend fun getSongsInFolder(folderPath: String) =
        visible(query("${Media.DATA} LIKE ?", arrayOf("$folderPath/%"))).filter { it.data.substringBeforeLast('/') == folderPath }

    /**
     * Searches MediaStore's title, artist and album, not the edited tags.
     */
    suspend fun searchSongs(text: String) = visible(
        query("${Media.TITLE} LIKE ? OR ${Media.ARTIST} LIKE ? OR ${Media.ALBUM} LIKE ?", Array(3) { "%$text%" })
    )

    /** Songs under path whose file extension is one of exts (comma-separated), hidden ones included. */
    suspend fun getSongs(path: String, exts: String): List<SongData> {
        // For example, " .MP3, flac" gives ["mp3", "flac"].
        val wanted = exts.split(',').map { it.trim().removePrefix(".").lowercase() }
        // Unlike getSongsInFolder, files in subfolders are kept; a name with no dot compares its
        // whole path.
        return query("${Media.DATA} LIKE ?", arrayOf("$path/%")).filter { it.data.substringAfterLast('.').lowercase() in wanted }
    }

    /**
     * One placeholder per id, so [5, 9] gives "_id IN (?,?)" with args ["5", "9"]; an empty list
     * returns without querying.
     */
    private suspend fun byIds(ids: List<Long>): List<SongData> =
        if (ids.isEmpty()) emptyList()
        else query("${Media._ID} IN (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())

    /**
     * One database read per call, turned into a set for quick lookups.
     */
    private suspend fun visible(songs: List<SongData>): List<SongData> {
        val hidden = dataBaseRepository.getAllHidedSongs().map { it.songId }.toSet()
        return songs.filter { it.id !in hidden }
    }

    private suspend fun query(
        selection: String?,
        args: Array<String>?,
        sortBy: SortType = SortType.Name,
        sortOrder: SortType = SortType.Ascending
    ): List<SongData> = withContext(Dispatchers.IO) {
        // The setting is in seconds, so the default 30 becomes 30000 ms.
        val minDuration = AppPreferences.preferences.getInt("filter_song", 30) * 1000L
        // The caller's selection is wrapped in parentheses, so the ORs in searchSongs stay inside
        // the AND and cannot bypass the music and duration checks.
        val where = "${Media.IS_MUSIC} != 0 AND ${Media.DURATION} >= $minDuration" + (selection?.let { " AND ($it)" } ?: "")
        val column = when (sortBy) {
            SortType.Duration -> Media.DURATION
            SortType.Size -> Media.SIZE
            SortType.DateAdded -> Media.DATE_ADDED
            else -> "${Media.TITLE} COLLATE NOCASE"
        }
        // Only Descending gives DESC, so Size with Descending yields "size DESC".
        val order = "$column " + if (sortOrder == SortType.Descending) "DESC" else "ASC"
        // The sequence ends at the first null, when moveToNext fails; use closes the cursor.
        val songs = context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, PROJECTION, where, args, order)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toSong() else null }.toList()
        } ?: emptyList()
        // Tags are applied after sorting, so title order follows MediaStore's titles, not edited
        // ones.
        withEditedTags(songs)
    }

    /** The tags the user edited (the tag table) stand in for MediaStore's, the custom cover with them. */
    private suspend fun withEditedTags(songs: List<SongData>): List<SongData> {
        // associateBy keeps the last tag row when a songId repeats.
        val tags = dataBaseRepository.getAllTagData().associateBy { it.songId }
        return songs.map { song ->
            tags[song.id]?.let { song.copy(title = it.title, album = it.album, artist = it.artist, genre = it.genre, customCover = it.customCover) } ?: song
        }
    }

    /**
     * Indexes follow PROJECTION's order; null strings become "", except track, which stays
     * nullable.
     */
    private fun Cursor.toSong() = SongData(
        id = getLong(0), displayName = getString(1) ?: "", title = getString(2) ?: "", album = getString(3) ?: "",
        albumId = getLong(4), artist = getString(5) ?: "", artistId = getLong(6), duration = getLong(7),
        data = getString(8) ?: "", size = getLong(9), year = getString(10) ?: "", genre = getString(11) ?: "",
        track = getString(12), dateModified = getLong(13)
    )

    private companion object {
        // The column order must match the indexes read in toSong.
        val PROJECTION = arrayOf(
            Media._ID, Media.DISPLAY_NAME, Media.TITLE, Media.ALBUM, Media.ALBUM_ID, Media.ARTIST, Media.ARTIST_ID,
            Media.DURATION, Media.DATA, Media.SIZE, Media.YEAR, Media.GENRE, Media.TRACK, Media.DATE_MODIFIED
        )
    }
}
