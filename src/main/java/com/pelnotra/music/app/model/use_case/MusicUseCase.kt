/*
 * Builds library views (albums, artists, folders and genres) by grouping the device's songs from a
 * LocalSongRepository, and reads or stores lyrics through a DataBaseRepository. Each instance
 * holds exactly one repository, chosen by the constructor. Every method casts it to the type it
 * needs, so calling a method that needs the other type throws ClassCastException. The grouping
 * methods fetch every song, fold them into lists in first-seen order, then sort by name in the
 * direction read from AppPreferences. Lyrics are looked up in the database first, then in the
 * audio file's tag.
 */
package com.pelnotra.music.app.model.use_case

import android.os.Build

import com.pelnotra.music.app.model.SortType

import app.data.AlbumData
import app.data.ArtistData
import app.data.FolderData
import app.data.GenresData
import app.data.SongData

import app.db.entity.LyricsEntity

import app.prefs.AppPreferences

import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository

import java.io.File

import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

/**
 * The repository field is the only state; nothing is cached, so each call fetches the songs again.
 */
class MusicUseCase {
    // Either a LocalSongRepository or a DataBaseRepository, depending on the constructor used
    val repository: Any

    /** The device's songs, for the screens that read them directly (requires a LocalSongRepository). */
    val source: LocalSongRepository
        get() = repository as LocalSongRepository

    constructor(localSongRepository: LocalSongRepository, kind: Int) {
        // every kind keeps the same repository
        repository = localSongRepository
    }

    /**
     * An instance built this way serves only saveLyric, getLyricFromDataBase and getLyric; every
     * other method casts to LocalSongRepository and throws.
     */
    constructor(dataBaseRepository: DataBaseRepository) {
        repository = dataBaseRepository
    }

    /**
     * The variant is not stored; only the repository is kept, exactly as with the Int-kind
     * constructor.
     */
    constructor(localSongRepository: LocalSongRepository, variant: UseCaseVariant) {
        repository = localSongRepository
    }

    suspend fun getSongs(
        sortBy: SortType = SortType.Name,
        sortOrder: SortType = SortType.Ascending
    ): List<SongData> {
        // Both the sort key and the direction are passed to the repository, which does the
        // ordering.
        val songRepository = repository as LocalSongRepository
        return songRepository.getAllSongs(sortBy, sortOrder)
    }

    suspend fun getAllAlbums(): List<AlbumData> {
        val songRepository = repository as LocalSongRepository
        val listAlbum = mutableListOf<AlbumData>()
        val allSong = songRepository.getAllSongs()
        for (song in allSong) {
            // Albums are matched by name alone, so two albums sharing a name merge into one entry
            // that keeps the first song's albumId and cover song.
            val index = listAlbum.indexOfFirst { it.albumName == song.album }
            if (index != -1) {
                listAlbum[index].songPathList.add(song.data)
            } else {
                listAlbum.add(
                    AlbumData(
                        albumName = song.album,
                        albumId = song.albumId,
                        songPathList = arrayListOf(song.data),
                        coverSong = song
                    )
                )
            }
        }
        // A missing preference falls back to "Ascending"; any order other than SortType.Ascending
        // takes the descending branch below.
        val albumOrder = SortType.fromString(
            AppPreferences.preferences.getString("album_sort_order_key", "Ascending") ?: "Ascending"
        )
        // the sort-by setting is read but not used for ordering
        val albumSort = SortType.fromString(
            AppPreferences.preferences.getString("album_sort_by_key", "Name") ?: "Name"
        )
        return if (albumOrder == SortType.Ascending) {
            listAlbum.sortedWith(compareBy { it.albumName })
        } else {
            listAlbum.sortedWith(compareByDescending { it.albumName })
        }
    }

    suspend fun getAllArtist(): List<ArtistData> {
        val songRepository = repository as LocalSongRepository
        val listArtist = mutableListOf<ArtistData>()
        val allSong = songRepository.getAllSongs()
        for (song in allSong) {
            // Artists are matched by the exact artist string, and each entry keeps the artistId
            // and cover of the first song seen.
            val index =
                listArtist.indexOfFirst { it.artist == song.artist }
            if (index != -1) {
                listArtist[index].songPathList.add(song.data)
            } else {
                listArtist.add(
                    ArtistData(
                        artist = song.artist,
                        artistId = song.artistId,
                        songPathList = arrayListOf(song.data),
                        coverSong = song
                    )
                )
            }
        }
        // the sort-by setting is read but not used for ordering
        val sort = SortType.fromString(
            AppPreferences.preferences.getString("artist_sort_by_key", "Name") ?: "Name"
        )
        val order = SortType.fromString(
            AppPreferences.preferences.getString("artist_sort_order_key", "Ascending") ?: "Ascending"
        )
        return if (order == SortType.Ascending) {
            listArtist.sortedWith(compareBy { it.artist })
        } else {
            listArtist.sortedWith(compareByDescending { it.artist })
        }
    }

    suspend fun getAllFolder(): List<FolderData> {
        val songRepository = repository as LocalSongRepository
        val allSongs = songRepository.getAllSongs()
        val listSong = mutableListOf<FolderData>()

        for (song in allSongs) {
            val path = song.data
            // The folder is the path up to its last slash, e.g. "/storage/Music/Rock/a.mp3" gives
            // "/storage/Music/Rock". A path with no slash makes lastIndexOf return -1, and
            // substring(0, -1) throws.
            val folderPath = path.substring(0, path.lastIndexOf("/"))

            val index = listSong.indexOfFirst { it.folderPath == folderPath }
            if (index != -1) {
                // Only the first song in a folder creates its entry; each later song in that
                // folder increments the entry's count.
                listSong[index].numberSong++
            } else {
                listSong.add(
                    FolderData(
                        folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1),
                        folderPath = folderPath
                    )
                )
            }
        }

        // the sort-by setting is read but not used for ordering
        val sort = SortType.fromString(
            AppPreferences.preferences.getString("folder_sort_by_key", "Name") ?: "Name"
        )
        val order = SortType.fromString(
            AppPreferences.preferences.getString("folder_sort_order_key", "Ascending") ?: "Ascending"
        )
        return if (order == SortType.Ascending) {
            listSong.sortedWith(compareBy { it.folderName })
        } else {
            listSong.sortedWith(compareByDescending { it.folderName })
        }
    }

    suspend fun getAllGenres(): List<GenresData> {
        val songRepository = repository as LocalSongRepository
        val genres = mutableListOf<GenresData>()
        val allSong = songRepository.getAllSongs()

        for (song in allSong) {
            val genre = song.genre
            val path = song.data
            // Songs with an empty genre never appear in any group.
            if (genre.isEmpty()) {
                continue
            }
            val index = genres.indexOfFirst { it.genresName == song.genre }
            if (index != -1) {
                genres[index].songPathList.add(path)
            } else {
                genres.add(
                    GenresData(
                        genresName = song.genre, songPathList = arrayListOf(path)
                    )
                )
            }
        }
        // the sort-by setting is read but not used for ordering
        val sort = SortType.fromString(
            AppPreferences.preferences.getString("genre_sort_by_key", "Name") ?: "Name"
        )
        val order = SortType.fromString(
            AppPreferences.preferences.getString("genre_sort_order_key", "Ascending") ?: "Ascending"
        )
        return if (order == SortType.Ascending) {
            genres.sortedWith(compareBy { it.genresName })
        } else {
            genres.sortedWith(compareByDescending { it.genresName })
        }
    }

    /**
     * Unlike the other grouping methods, this result is returned in first-seen order, with no sort
     * from preferences.
     */
    suspend fun getAllAlbumOfArtist(artist: String): List<AlbumData> {
        val songRepository = repository as LocalSongRepository
        val songs = songRepository.getSongsByArtist(artist)
        val listAlbum = mutableListOf<AlbumData>()
        for (song in songs) {
            val index = listAlbum.indexOfFirst { it.albumName == song.album }
            if (index != -1) {
                listAlbum[index].songPathList.add(song.data)
            } else {
                listAlbum.add(
                    AlbumData(
                        albumName = song.album,
                        albumId = song.albumId,
                        songPathList = arrayListOf(song.data),
                        coverSong = song
                    )
                )
            }
        }
        return listAlbum
    }

    suspend fun getLyric(song: SongData): String {
        // The database is checked first, so this call needs a DataBaseRepository instance.
        var lyric = getLyricFromDataBase(song)
        if (lyric.isNotEmpty()) {
            return lyric
        } else {
            // The try covers only the tag read; a failure in the database lookup above reaches the
            // caller.
            try {
                // A file that cannot be read or parsed lands in the catch below, and a null tag
                // yields the empty string.
                lyric = AudioFileIO.read(File(song.data))?.tag?.getFirst(FieldKey.LYRICS) ?: ""
                if (lyric.isNotEmpty()) {
                    return lyric
                } else {
                    return ""
                }
            } catch (e: Exception) {
                return ""
            }
        }
    }

    /**
     * Requires a DataBaseRepository. The entity is keyed from song.id and song.data.
     */
    suspend fun saveLyric(song: SongData, lyric: String) {
        // The song's lyrics are stored through the lyric DAO; getLyricFromDataBase later finds
        // them by song.id.
        val dataBaseRepository = repository as DataBaseRepository
        dataBaseRepository.database.lyricDao().insertLyric(LyricsEntity(song.id, song.data, lyric))
    }

    suspend fun scanSong(path: String, exts: String): List<SongData> {
        val songRepository = repository as LocalSongRepository
        val songPathList = songRepository.getSongs(path, exts)
        // Returning early skips the id lookup when the scan finds nothing.
        if (songPathList.isEmpty()) return emptyList()
        val songIdListPath = songPathList.map { it.id }

        val songList = songRepository.getSongsByIds(songIdListPath)
        // If the repository returns two songs with the same id, associateBy keeps the last one.
        val songMap = songList.associateBy { it.id }

        // keep the order of the scanned entries, skipping ids without a song
        return songPathList.mapNotNull { songMap[it.id] }
    }

    /**
     * The device's songs at least minDuration ms long and minSize bytes big. Each limit is text: empty
     * sets none, and a product such as "500*1000" is multiplied out.
     */
    suspend fun scanSongs(minDuration: String, minSize: String): List<SongData> {
        val songRepository = repository as LocalSongRepository
        // For example, "30*1000" gives a 30000 ms minimum, and "" gives 0, which keeps every song.
        val duration = scanLimit(minDuration)
        val size = scanLimit(minSize)
        // Both limits are inclusive: a song exactly at the minimum duration and size is kept.
        return songRepository.getAllSongs().filter { it.duration >= duration && it.size >= size }
    }

    /**
     * Multiplies the '*'-separated factors starting from 1, e.g. "500*1000" gives 1*500*1000 =
     * 500000. Each factor is trimmed first. A factor that is not a whole number makes toLong throw
     * NumberFormatException, and a large product wraps around Long without an error.
     */
    private fun scanLimit(text: String): Long =
        if (text.isEmpty()) 0L else text.split('*').fold(1L) { product, factor -> product * factor.trim().toLong() }

    suspend fun getAllSongsInGenres(genre: String): List<SongData> {
        val songRepository = repository as LocalSongRepository
        // on API 30 and above the repository result is returned without filtering
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return songRepository.getGenre(genre)
        }
        // Below API 30, only songs whose genre equals the argument exactly are kept.
        val songs = songRepository.getGenre(genre)
        val listSong = mutableListOf<SongData>()
        for (song in songs) {
            if (song.genre == genre) {
                listSong.add(song)
            }
        }
        return listSong
    }

    suspend fun getDurationALlSongs(): Long {
        var duration = 0L
        // getSongs sorts by name by default; the order does not affect the total.
        for (song in getSongs()) {
            duration += song.duration
        }
        return duration
    }

    suspend fun getNumberLastAddedSongs(): Int {
        // Since getLastAddedSongs takes at most 20, this count is between 0 and 20.
        return getLastAddedSongs().size
    }

    suspend fun getLastAddedSongs(): List<SongData> {
        val songRepository = repository as LocalSongRepository
        val listSong =
            songRepository.getAllSongs(sortBy = SortType.DateAdded, sortOrder = SortType.Descending)
        // The newest-first sort makes take(20) return the 20 most recently added songs, or all
        // songs if there are fewer.
        return listSong.take(20)
    }

    suspend fun getLyricFromDataBase(song: SongData): String {
        val dataBaseRepository = repository as DataBaseRepository
        // Lyrics are found by song.id alone; if no entity exists, the result is the empty string,
        // which getLyric treats as "look in the file tag".
        return dataBaseRepository.database.lyricDao().getLyricById(song.id)?.lyrics ?: ""
    }
}
