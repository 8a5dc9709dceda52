/*
 * Checks how LocalSongRepository, and the use cases over it, turn the media provider's files into
 * songs that are filtered, sorted and grouped. setUp writes four tagged WAV files, one of them
 * under Sub, points the test media provider at the temp folder and sets the filter_song
 * preference. It also builds a fresh in-memory database, because hidden songs, favourites and
 * playlists live there while the songs themselves come from the provider. The file short.wav is
 * expected to be left out of every list.
 */
package com.pelnotra.music.app.data

import android.content.Context
import androidx.room.Room
import app.db.entity.HidedSongEntity
import app.prefs.AppPreferences
import com.pelnotra.music.app.data.data_base.AppDataBase
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalSongsTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDataBase
    private lateinit var repository: DataBaseRepository
    private lateinit var local: LocalSongRepository

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("songs", Context.MODE_PRIVATE)
        // The asserts depend on this value: with it set, the one-long Short file never shows up,
        // while the files of length 2 and more do.
        AppPreferences.preferences.edit().putInt("filter_song", 2).apply()
        val root = temp.root
        writeTaggedWav(root, "b.wav", "bravo", "Ann", "First", "Rock", 4)
        writeTaggedWav(root.resolve("Sub"), "a.wav", "Alpha", "Bob", "Second", "Jazz", 3)
        writeTaggedWav(root, "c.wav", "Charlie", "Ann", "Third", "Rock", 2)
        writeTaggedWav(root, "short.wav", "Short", "Ann", "First", "Rock", 1)
        MediaStoreProvider.folder = root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        db = Room.inMemoryDatabaseBuilder(app, AppDataBase::class.java).build()
        repository = DataBaseRepository(db)
        local = LocalSongRepository(app, repository)
    }

    @After
    fun tearDown() = db.close()

    private fun titles(list: List<app.data.SongData>) = list.map { it.title }

    @Test
    fun songsAreListedSortedWithoutShortOrHiddenOnes() = runBlocking {
        // Titles sort without regard to case (Alpha, bravo, Charlie), even though a lowercase b
        // would sort after C in plain character order.
        assertEquals(listOf("Alpha", "bravo", "Charlie"), titles(local.getAllSongs()))
        // Descending duration follows the lengths written in setUp: bravo 4, Alpha 3, Charlie 2.
        assertEquals(listOf("bravo", "Alpha", "Charlie"), titles(local.getAllSongs(SortType.Duration, SortType.Descending)))
        val alpha = local.getAllSongs().first()
        // Hiding Alpha in the database removes it from the full list and from lookups by id, while
        // getHiddenSongsByIds and the use case still return it.
        repository.insertHiddenSongs(listOf(HidedSongEntity(alpha.id, alpha.data, 1)))
        assertEquals(listOf("bravo", "Charlie"), titles(local.getAllSongs()))
        assertEquals(emptyList<String>(), titles(local.getSongsByIds(listOf(alpha.id))))
        assertEquals(listOf("Alpha"), titles(local.getHiddenSongsByIds(listOf(alpha.id))))
        assertEquals(listOf("Alpha"), titles(MusicUseCase2(repository, local, 0).getAllHiddenSongs()))
    }

    @Test
    fun songsOfAnAlbumArtistGenreFolderOrSearch() = runBlocking {
        assertEquals(listOf("bravo"), titles(local.getAlbumSongs("First")))
        assertEquals(listOf("bravo", "Charlie"), titles(local.getSongsByArtist("Ann")))
        assertEquals(listOf("Alpha"), titles(local.getGenre("Jazz")))
        assertEquals(listOf("Alpha"), titles(local.getSongsInFolder(temp.root.resolve("Sub").path)))
        // The root folder yields only its own files, bravo and Charlie; Alpha, which sits in Sub,
        // is not included.
        assertEquals(listOf("bravo", "Charlie"), titles(local.getSongsInFolder(temp.root.path)))
        // Alpha's title holds no b, so the search is expected to match it through some other field
        // of the song.
        assertEquals(listOf("Alpha", "bravo"), titles(local.searchSongs("b")))
    }

    @Test
    fun libraryGroupsSongsIntoAlbumsArtistsGenresAndFolders() = runBlocking {
        val library = MusicUseCase(local, 0)
        assertEquals(listOf("First", "Second", "Third"), library.getAllAlbums().map { it.albumName })
        // Ann's count is 2, not 3, because Short is filtered out before grouping.
        assertEquals(listOf("Ann" to 2, "Bob" to 1), library.getAllArtist().map { it.artist to it.songPathList.size })
        assertEquals(listOf("Jazz", "Rock"), library.getAllGenres().map { it.genresName })
        assertEquals(listOf("Sub" to 1, temp.root.name to 2), library.getAllFolder().map { it.folderName to it.numberSong })
        // 9000 is the lengths 4, 3 and 2 of the listed songs added up and multiplied by 1000, with
        // Short left out.
        assertEquals(9000L, library.getDurationALlSongs())
    }

    @Test
    fun favouritesAndPlaylistsComeBackAsSongsInTheirOrder() = runBlocking {
        val all = local.getAllSongs()
        val favourites = FavoriteUseCase(repository, local, MusicUseCase2(repository, local, 0))
        // all is sorted by title, so all[2] is Charlie and all[0] is Alpha. Favourites come back
        // newest first, so reversed() recovers the insertion order.
        favourites.insertFavorites(listOf(all[2], all[0]))
        assertEquals(listOf("Charlie", "Alpha"), titles(favourites.getAllFavoriteSong()).reversed())
        val playlists = PlaylistUseCase(repository, local)
        val id = playlists.createPlaylistAndAddSong("Mix", listOf(all[1], all[0]))
        assertEquals(listOf("bravo", "Alpha"), titles(playlists.getAllSongInPlaylist(id)))
        // The cover is expected to be bravo, the first song added to the playlist.
        assertEquals("bravo", playlists.getAllPlaylistData().single().coverSong?.title)
    }
}
