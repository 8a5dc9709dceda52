/*
 * Serves favorites, play history, hidden songs, playlists, search text and lyrics to the app by
 * combining a DataBaseRepository with a second repository held untyped. History and hidden-song
 * records only give song ids, which are turned into SongData through the local repository and then
 * reordered or sorted. The restore methods copy favorites, playlists, play history and search
 * history from the old database into the current one, and a preference flag lets that happen only
 * once. Search sorts the matching songs into song, artist and album groups.
 */
package com.pelnotra.music.app.model.use_case

import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.data.old_data_base.RetroDatabaseRepository
import com.pelnotra.music.app.model.SortType
import app.db.entity.FavoriteEntity
import app.db.entity.HidedSongEntity
import app.db.entity.HistorySongEntity
import app.db.entity.PlaylistEntity
import app.db.entity.SearchTextHistoryEntity
import app.db.entity.SongInPlaylistEntity
import app.data.AlbumData
import app.data.ArtistData
import app.data.HistoryTextData
import app.data.SearchResultData
import app.data.SongData
import app.prefs.AppPreferences

/**
 * The repository field holds either a LocalSongRepository or a RetroDatabaseRepository. Each method
 * casts it to the kind it needs, so calling a local-song method on an instance built with the old
 * repository, or the reverse, throws ClassCastException.
 */
class MusicUseCase2 {
    private val dataBaseRepository: DataBaseRepository
    private val repository: Any

    constructor(dataBaseRepository: DataBaseRepository, localRepository: LocalSongRepository, type: Int) {
        this.dataBaseRepository = dataBaseRepository
        repository = localRepository
    }

    constructor(localSongRepository: LocalSongRepository, dataBaseRepository: DataBaseRepository, type: Int) {
        repository = localSongRepository
        this.dataBaseRepository = dataBaseRepository
    }

    /**
     * The restore methods cast the repository to RetroDatabaseRepository, so they need an instance
     * built with this constructor.
     */
    constructor(dataBaseRepository: DataBaseRepository, retroDatRepository: RetroDatabaseRepository) {
        this.dataBaseRepository = dataBaseRepository
        repository = retroDatRepository
    }

    suspend fun addHistorySong(song: SongData) {
        // A song with no record starts with a count of 1; otherwise the stored id and path are
        // kept, the timestamp is renewed and the count goes up by one.
        val record = dataBaseRepository.getHistorySongEntity(song.id)
        if (record == null) {
            dataBaseRepository.insertHistorySong(
                HistorySongEntity(
                    songId = song.id,
                    timeStamp = System.currentTimeMillis(),
                    songPath = song.data,
                    playedTime = 1
                )
            )
        } else {
            // Example: a record with playedTime 3 is written again through insertHistorySong with
            // playedTime 4 and the current time.
            val currentPlayedTime = record.playedTime + 1
            dataBaseRepository.insertHistorySong(
                HistorySongEntity(
                    songId = record.songId,
                    timeStamp = System.currentTimeMillis(),
                    songPath = record.songPath,
                    playedTime = currentPlayedTime
                )
            )
        }
    }

    suspend fun getAllHiddenSongs(): List<SongData> {
        // The ids come from the database, but the songs themselves come from the local repository.
        val hiddenSongEntity = dataBaseRepository.getAllHidedSongs()
        val listSongId = hiddenSongEntity.map { it.songId }
        val songList = (repository as LocalSongRepository).getHiddenSongsByIds(listSongId)
        val preferences = AppPreferences.preferences
        // A missing preference falls back to "Name" for the sort key and "Ascending" for the
        // order. A null result also falls back to those values.
        val sortTypePref = preferences.getString("hidden_song_sort_by_key", "Name")
        val sortType = SortType.fromString(sortTypePref ?: "Name")

        val sortOrder = preferences.getString("hidden_song_sort_order_key", "Ascending")
        // The order text goes through the same SortType parser, and only a result equal to
        // SortType.Ascending counts as ascending, so any other stored value takes the descending
        // branch.
        val isAscending = (SortType.fromString(sortOrder ?: "Ascending") == SortType.Ascending)
        // Example: key "Size" with order "Descending" skips this branch and returns
        // songList.sortedByDescending { it.size }.
        val songs = if (isAscending) {
            when (sortType) {
                SortType.Name -> {
                    songList.sortedBy { it.title }
                }

                SortType.Duration -> {
                    songList.sortedBy { it.duration }
                }

                SortType.Size -> {
                    songList.sortedBy { it.size }
                }

                SortType.DateAdded -> {
                    songList.sortedBy { it.dateModified }
                }

                else -> {
                    songList.sortedByDescending { it.dateModified }
                }
            }
        } else {
            when (sortType) {
                SortType.Name -> {
                    songList.sortedByDescending { it.title }
                }

                SortType.Duration -> {
                    songList.sortedByDescending { it.duration }
                }

                SortType.Size -> {
                    songList.sortedByDescending { it.size }
                }

                SortType.DateAdded -> {
                    songList.sortedByDescending { it.dateModified }
                }

                else -> {
                    songList.sortedByDescending { it.dateModified }
                }
            }
        }
        return songs

    }

    // search history
    suspend fun getHistoryText(): List<HistoryTextData> {
        // Text and timestamp are copied as they are, in the order the repository returns them.
        return dataBaseRepository.getSearchHistory().map { HistoryTextData(it.text, it.timestamp) }
    }

    suspend fun saveHistoryText(history: HistoryTextData) {
        dataBaseRepository.saveSearchHistory(SearchTextHistoryEntity(history.text, history.timestamp))
    }

    suspend fun removeHistoryText(text: String) {
        dataBaseRepository.removeSearchHistory(text)
    }

    suspend fun getMostPlayedSong(): List<SongData> {
        val listHistory = dataBaseRepository.getMostPlayedSongs()
        val listIds = listHistory.map { it.songId }
        // position of each song in the history order
        val map = listIds.withIndex().associate { it.value to it.index }
        return (repository as LocalSongRepository).getSongsByIds(listIds).sortedBy { map[it.id] }
    }

    // for number of song
    suspend fun getNumberHidedSong(): Int {
        // Counts database records without looking them up through the local repository.
        return dataBaseRepository.getAllHidedSongs().size
    }

    // for number of song
    suspend fun getNumberMostPlayedSongs(): Int {
        // Runs the full lookup and sort just to get the count.
        return getMostPlayedSong().size
    }

    // for number of song
    suspend fun getNumberRecentPlayedSongs(): Int {
        return getRecentlySongs().size
    }

    suspend fun getRecentlySongs(): List<SongData> {
        val list = dataBaseRepository.getHistorySongs()
        val listIds = list.map { it.songId }
        // position of each song in the history order
        val map = listIds.withIndex().associate { it.value to it.index }
        // Uses the same reordering as getMostPlayedSong, applied to the plain history list.
        return (repository as LocalSongRepository).getSongsByIds(listIds).sortedBy { map[it.id] }
    }

    suspend fun getRecommendSongs(): List<SongData> {
        val localRepository = repository as LocalSongRepository
        val currentTime = System.currentTimeMillis()
        val result = ArrayList<SongData>()
        // five days in milliseconds
        val period = 432000000L
        // Each of the four sources below adds at most this many songs, and the final result is cut
        // to this many as well.
        val limit = 6

        // songs played recently
        val recentHistory = dataBaseRepository.getHistorySongs()
            .filter { currentTime - it.timeStamp <= period }
            .take(limit)
        if (recentHistory.isNotEmpty()) {
            result.addAll(localRepository.getSongsByIds(recentHistory.map { it.songId }))
        }

        // songs of the same artists
        if (result.isNotEmpty()) {
            val sameArtistSongs = ArrayList<SongData>()
            for (song in result) {
                sameArtistSongs.addAll(localRepository.getSongsByArtist(song.artist))
            }
            val newSongs = sameArtistSongs.filter { song -> result.indexOfFirst { song.id == it.id } < 0 }
            result.addAll(newSongs.shuffled().take(limit))
        }

        // favorite songs that are not hidden
        val favorites = dataBaseRepository.getAllFavoriteData()
        val hiddenSongs = dataBaseRepository.getAllHidedSongs()
        // A favorite is skipped if its id appears among the hidden-song records. It is also
        // skipped if the song is already in result.
        val visibleFavorites = favorites.filter { favorite ->
            hiddenSongs.indexOfFirst { it.songId == favorite.songId } < 0
        }
        val newFavorites = visibleFavorites.filter { favorite ->
            result.indexOfFirst { favorite.songId == it.id } < 0
        }
        // The random pick is made on ids before lookup, so fewer than six songs come back if some
        // ids do not resolve.
        val favoriteIds = newFavorites.shuffled().take(limit).map { it.songId }
        result.addAll(localRepository.getSongsByIds(favoriteIds))

        // any other songs
        val allSongs = localRepository.getAllSongs()
        // Fills in with random library songs that are not already chosen, which matters when
        // history and favorites are sparse.
        val otherSongs = allSongs.filter { song -> result.indexOfFirst { song.id == it.id } < 0 }
        result.addAll(otherSongs.shuffled().take(limit))

        // result can hold up to 24 songs. Example: 4 recent, 6 same-artist, 6 favorite and 6 other
        // songs give 22, from which 6 are picked at random. An empty library and empty history
        // give an empty list.
        return result.shuffled().take(limit)
    }

    suspend fun getSumDurationMostPlayed(): Long {
        var sum = 0L
        getMostPlayedSong().forEach {
            // Adds up durations in whatever unit SongData.duration uses, over the same resolved
            // list getMostPlayedSong returns.
            sum += it.duration
        }
        return sum
    }

    suspend fun getSumDurationRecent(): Long {
        var sum = 0L
        getRecentlySongs().forEach {
            sum += it.duration
        }
        return sum
    }

    suspend fun insertHistorySongs(songs: List<SongData>) {
        val listHiddenSong = songs.map {
            HidedSongEntity(
                songPath = it.data,
                timeAdded = System.currentTimeMillis(),
                songId = it.id
            )
        }
        dataBaseRepository.insertHiddenSongs(listHiddenSong)
    }

    suspend fun performRestoreData() {
        // The flag is set only after all four restores return. If one throws, it stays false and
        // the next call runs every restore again, including those that already finished.
        val isRestored =
            AppPreferences.preferences.getBoolean("is_restore_dataBase", false)
        if (isRestored) {
            return
        }
        restoreFavoriteSong()
        restorePlaylistData()
        restoreHistorySongs()
        restoreSearchHistory()
        updateRestoredPref()
    }

    private fun updateRestoredPref() {
        val pref = AppPreferences.preferences.edit()
        // The outer apply is Kotlin's scope function; the inner apply() is the editor's, which
        // commits the change in memory and writes it to disk in the background.
        pref.apply {
            putBoolean("is_restore_dataBase", true)
            apply()
        }
    }

    suspend fun removeSongFromHistory(songs: List<SongData>) {
        // Makes one repository call per song, not a batch.
        songs.forEach {
            dataBaseRepository.removeSongsFromHistory(it.id)
        }
    }

    suspend fun restoreFavoriteSong() {
        val songs = (repository as RetroDatabaseRepository).getAllSongs()
        // Keeps the old id, path and added time for each favorite, then inserts them all in one
        // call.
        val list = songs.map { FavoriteEntity(it.songId, it.songPath, it.addedTime) }
        dataBaseRepository.addFavoriteSongs(list)
    }


    suspend fun restoreHistorySongs() {
        val historyEntities = (repository as RetroDatabaseRepository).getHistoryEntities()
        // No cast is needed here: the cast on the previous line smart-casts the val repository for
        // the rest of the method.
        val historyPlayTime = (repository).getPlayCounts()

        val listHistory = historyEntities.map {
            // Play counts are matched by id with a linear search for each entry, and an entry with
            // no count gets 0.
            val playTime = historyPlayTime.firstOrNull { playTime -> playTime.id == it.id }?.playCount ?: 0
            HistorySongEntity(
                songId = it.id,
                playedTime = playTime,
                songPath = it.songPath,
                timeStamp = it.timePlayed
            )
        }
        dataBaseRepository.insertHistorySong(ArrayList(listHistory))
    }


    suspend fun restorePlaylistData() {
        val ownerId = (repository as RetroDatabaseRepository).getOwnerId()
        val playlistData = repository.getPlaylists()
            .filter { it.playlist.playlistId != ownerId }
        val playlistEntities = playlistData.map {
            // timeCreated is the time of the restore, not the old creation time.
            PlaylistEntity(
                playlistName = it.playlist.playlistName,
                timeCreated = System.currentTimeMillis(),
                playlistId = it.playlist.playlistId.toString()
            )
        }
        dataBaseRepository.addPlaylist(ArrayList(playlistEntities))
        // Runs after the playlists are inserted. Each playlist's songs are added one at a time in
        // order of their addedTime, under the same string id.
        playlistData.forEach { playlistWithSongs ->
            playlistWithSongs.songs.sortedBy { it.addedTime }.forEach { entity ->
                dataBaseRepository.addSongInPlaylistEntity(
                    SongInPlaylistEntity(
                        playlistId = playlistWithSongs.playlist.playlistId.toString(),
                        songId = entity.songId,
                        songPath = entity.songPath,
                        duration = entity.duration,
                        title = entity.title
                    )
                )
            }
        }
    }

    suspend fun restoreSearchHistory() {
        val listHistory = (repository as RetroDatabaseRepository).getSearchHistory()
        // Keeps the text and time of each old entry and saves them in one batch.
        val listSearchHistory = listHistory.map { SearchTextHistoryEntity(it.searchText, it.time) }
        dataBaseRepository.saveSearchHistoryData(listSearchHistory)
    }


    // search data
    suspend fun searchAll(text: String): SearchResultData {
        val songList = mutableListOf<SongData>()
        val artistList = mutableListOf<ArtistData>()
        val albumList = mutableListOf<AlbumData>()
        // The repository returns candidate songs, and each one is checked again field by field
        // with a case-insensitive contains, so a song can land in the song, artist and album
        // lists, in some of them, or in none.
        val list = (repository as LocalSongRepository).searchSongs(text)
        list.forEach { song ->
            val artistName = song.artist
            val albumName = song.album
            val songPath = song.data
            if (song.title.contains(text, ignoreCase = true)) {
                songList.add(song)
            }
            if (artistName.contains(text, ignoreCase = true)) {
                // Artists are grouped by exact name with a linear lookup. The first matching song
                // sets the artistId and the cover, and each later one only adds its path. Example:
                // for "love", two songs by "Lovers" give one ArtistData holding two paths.
                val artistData = artistList.firstOrNull { it.artist == artistName }
                if (artistData != null) {
                    artistData.songPathList.add(songPath)
                } else {
                    artistList.add(
                        ArtistData(
                            artist = artistName,
                            artistId = song.artistId,
                            songPathList = arrayListOf(songPath),
                            coverSong = song
                        )
                    )
                }
            }
            if (albumName.contains(text, ignoreCase = true)) {
                // Albums are grouped by name alone, so same-named albums with different ids merge
                // and keep the first song's albumId.
                val albumData = albumList.firstOrNull { it.albumName == albumName }
                if (albumData != null) {
                    albumData.songPathList.add(songPath)
                } else {
                    albumList.add(
                        AlbumData(
                            albumId = song.albumId,
                            albumName = albumName,
                            songPathList = arrayListOf(songPath),
                            coverSong = song
                        )
                    )
                }
            }

        }
        return SearchResultData(
            songList = songList,
            artistList = artistList,
            albumList = albumList
        )
    }

    /** The song's lyric: the one saved in the database, else its file's tag (MusicUseCase.getLyric). */
    suspend fun getLyric(song: SongData): String = MusicUseCase(dataBaseRepository).getLyric(song)

    /**
     * Like getLyric, this builds a new MusicUseCase on the same database repository for each call.
     */
    suspend fun saveLyric(song: SongData, lyric: String) = MusicUseCase(dataBaseRepository).saveLyric(song, lyric)

    suspend fun updateSongLastPlayed(song: SongData) {
        dataBaseRepository.removeHiddenSong(song.id)
    }
}
