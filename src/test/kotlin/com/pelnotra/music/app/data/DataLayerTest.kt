/*
 * Exercises the database repository and the use cases built on it: playlists, favourites, play
 * history with hidden songs, search history, and a one-time restore from the older database. Each
 * test gets a fresh in-memory Room database. setUp builds the database, then the repository over
 * it, the local song repository over both, and MusicUseCase2 over those; tearDown closes the
 * database. Songs are light copies of SongData.Empty made by song(), so the asserts compare ids,
 * durations and titles rather than media files.
 */
package com.pelnotra.music.app.data

import androidx.room.Room
import app.data.SongData
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.AppDataBase
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.data.old_data_base.RetroDatabase
import com.pelnotra.music.app.data.old_data_base.RetroDatabaseRepository
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import app.db.entity.SearchTextHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDataBase
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository
    private lateinit var songs: MusicUseCase2

    /**
     * The id fixes everything else: song(2) has title "song 2", data "/music/song 2.mp3" and
     * duration 2000.
     */
    private fun song(id: Long, title: String = "song $id") =
        SongData.Empty.copy(id = id, title = title, data = "/music/$title.mp3", duration = id * 1000)

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).build()
        repository = DataBaseRepository(db)
        local = LocalSongRepository(app, repository)
        songs = MusicUseCase2(repository, local, 0)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun playlistsAreCreatedFilledRenamedAndDeleted() = runBlocking {
        val playlists = PlaylistUseCase(repository, local)
        // Songs 1 and 2 go in at creation, then 2 and 3 are added. The next assert expects 1, 2,
        // 3, so the repeated song 2 is not stored twice.
        val id = playlists.createPlaylistAndAddSong("Road", listOf(song(1), song(2)))
        playlists.addSongsToPlaylist(id, listOf(song(2), song(3)))
        assertEquals(listOf(1L, 2L, 3L), repository.getAllSongsByPlaylistId(id).map { it.songId })
        assertEquals(listOf(1000L, 2000L, 3000L), repository.getAllSongsByPlaylistId(id).map { it.duration })

        // After song 1 is removed, the playlist (renamed Trip) holds songs 2 and 3, which gives
        // the 2 in the size check below. The empty Another playlist is listed ahead of it.
        playlists.removeSongFromPlaylist(id, listOf(song(1)))
        playlists.renamePlaylist(id, "Trip")
        playlists.createPlaylistAndAddSong("Another", emptyList())
        val all = playlists.getAllPlaylistData()
        assertEquals(listOf("Another", "Trip"), all.map { it.playlistData.playlistName })
        assertEquals(listOf(0, 2), all.map { it.songDataList.size })

        playlists.saveSongListNewOrder(id, mutableListOf(song(3), song(2)))
        // Sorting by itemId gives the stored order, which the call is expected to rewrite to 3
        // then 2.
        assertEquals(listOf(3L, 2L), repository.getAllSongsByPlaylistId(id).sortedBy { it.itemId }.map { it.songId })

        repository.deletePlaylist(id)
        assertEquals(listOf("Another"), playlists.getAllPlaylistData().map { it.playlistData.playlistName })
        // Deleting the playlist is expected to remove its song rows as well, not only the playlist
        // entry.
        assertTrue(repository.getAllSongsByPlaylistId(id).isEmpty())
    }

    @Test
    fun favouritesAreAddedFoundAndRemoved() = runBlocking {
        val favourites = FavoriteUseCase(repository, local, songs)
        favourites.insertFavorites(listOf(song(1), song(2)))
        assertTrue(favourites.isFavorite(song(1)))
        // The songs went in as 1 then 2 and come back as 2 then 1, so the newest favourite is
        // listed first.
        assertEquals(listOf(2L, 1L), repository.getAllFavoriteData().map { it.songId })
        favourites.removeFavorite(song(1))
        assertFalse(favourites.isFavorite(song(1)))
        // Saving a new order replaces the whole favourite list: song 2, still a favourite before
        // this call, is gone afterwards and only song 3 remains.
        favourites.saveSongListNewOrder(listOf(song(3)))
        assertEquals(listOf(3L), repository.getAllFavoriteData().map { it.songId })
    }

    @Test
    fun hiddenSongsLeaveHistoryAndComeBackWhenUnhidden() = runBlocking {
        songs.addHistorySong(song(1))
        songs.addHistorySong(song(2))
        // After this call the test expects song 1 to be counted as hidden and to be missing from
        // history, while song 2 stays.
        songs.insertHistorySongs(listOf(song(1)))
        assertEquals(1, songs.getNumberHidedSong())
        assertEquals(listOf(2L), repository.getHistorySongs().map { it.songId })
        // Playing the hidden song again is expected to unhide it: the hidden count drops to 0 and
        // both songs are back in history.
        songs.updateSongLastPlayed(song(1))
        assertEquals(0, songs.getNumberHidedSong())
        assertEquals(2, repository.getHistorySongs().size)
    }

    @Test
    fun historyCountsPlaysAndMostPlayedComesFirst() = runBlocking {
        songs.addHistorySong(song(1))
        songs.addHistorySong(song(2))
        songs.addHistorySong(song(2))
        // Song 2 was added twice and song 1 once, so the play counts are 2 and 1 and song 2 sorts
        // first.
        assertEquals(listOf(2L, 1L), repository.getMostPlayedSongs().map { it.songId })
        assertEquals(listOf(2, 1), repository.getMostPlayedSongs().map { it.playedTime })
        songs.removeSongFromHistory(listOf(song(2)))
        assertEquals(listOf(1L), repository.getHistorySongs().map { it.songId })
    }

    @Test
    fun searchHistoryIsStoredOncePerText() = runBlocking {
        repository.saveSearchHistoryData(listOf(SearchTextHistoryEntity("rock", 1), SearchTextHistoryEntity("jazz", 2)))
        // Saving "rock" again with timestamp 3 replaces the earlier row instead of adding a new
        // one, so the map holds rock at 3 and jazz at 2.
        repository.saveSearchHistoryData(listOf(SearchTextHistoryEntity("rock", 3)))
        assertEquals(mapOf("rock" to 3L, "jazz" to 2L), songs.getHistoryText().associate { it.text to it.timestamp })
    }

    @Test
    fun restoreCopiesTheOldDatabaseOnce() = runBlocking {
        // The program's own restore at start (over its empty old database) runs first, on the app's scope.
        di.component().appScopeProvider.get().coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }
        AppPreferences.preferences = app.getSharedPreferences("restore", android.content.Context.MODE_PRIVATE)
        val old = Room.inMemoryDatabaseBuilder(app, RetroDatabase::class.java).build()
        val sql = old.openHelper.writableDatabase
        // Playlist 1 is named Favorites and playlist 2 is named Mix. The asserts below expect the
        // song of playlist 1 to become a favourite and only Mix to come back as a playlist.
        sql.execSQL("INSERT INTO PlaylistEntity (playlist_id, playlist_name) VALUES (?, ?), (?, ?)", arrayOf(1, "Favorites", 2, "Mix"))
        // Only the creator id, song id, title, duration, path and date_modified vary between rows;
        // every other column is a fixed zero or empty value.
        val song = "INSERT INTO SongEntity (playlist_creator_id, id, title, track_number, year, duration, data, date_modified, album_id, album_name, artist_id, artist_name) VALUES (?, ?, ?, 0, 0, ?, ?, ?, 0, '', 0, '')"
        sql.execSQL(song, arrayOf(1, 10, "Fav", 1000, "/m/fav.mp3", 50))
        sql.execSQL(song, arrayOf(2, 21, "Second", 2000, "/m/b.mp3", 70))
        // Second is inserted before First, yet the restored Mix is expected to list First then
        // Second.
        sql.execSQL(song, arrayOf(2, 20, "First", 3000, "/m/a.mp3", 60))
        // The two %s slots let one template fill both tables: they stay empty for HistoryEntity,
        // and take ", play_count" plus an extra "?" for PlayCountEntity.
        val played = "INSERT INTO %s (id, title, track_number, year, duration, data, date_modified, album_id, album_name, artist_id, artist_name, time_played%s) VALUES (?, '', 0, 0, 0, ?, 0, 0, '', 0, '', ?%s)"
        sql.execSQL(played.format("HistoryEntity", "", ""), arrayOf(20, "/m/a.mp3", 500))
        // Song 20 is in both history tables. The restored history is expected to hold a single row
        // for it, carrying the play_count of 7 as playedTime.
        sql.execSQL(played.format("PlayCountEntity", ", play_count", ", ?"), arrayOf(20, "/m/a.mp3", 500, 7))
        sql.execSQL("INSERT INTO SearchHistory (keyword, createdAt) VALUES (?, ?)", arrayOf("blues", 99))

        // This instance reads the older database through RetroDatabaseRepository and writes into
        // the same in-memory repository that the asserts query.
        val restore = MusicUseCase2(repository, RetroDatabaseRepository(app, old))
        restore.performRestoreData()
        assertEquals(listOf(10L), repository.getAllFavoriteData().map { it.songId })
        val mix = repository.getPlaylistAndSongList().single()
        assertEquals("Mix", mix.playlistEntity.playlistName)
        assertEquals(listOf("First", "Second"), repository.getAllSongsByPlaylistId("2").sortedBy { it.itemId }.map { it.title })
        assertEquals(listOf(7), repository.getHistorySongs().map { it.playedTime })
        assertEquals(listOf("blues"), restore.getHistoryText().map { it.text })

        // Clearing favourites and restoring again checks that the second run copies nothing; had
        // it copied, song 10 would be a favourite again.
        repository.clearFavoriteSongs()
        restore.performRestoreData()
        assertTrue(repository.getAllFavoriteData().isEmpty())
        old.close()
    }
}
