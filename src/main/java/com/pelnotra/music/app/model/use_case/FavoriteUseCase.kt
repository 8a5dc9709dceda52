/*
 * Keeps favorite songs as database entries and turns them back into song data from the local song
 * repository. Reads drop favorites whose song is hidden, load the remaining songs by id and return
 * them in the order the database lists the ids. Count and total duration both rerun that full
 * read. Reordering clears all entries and inserts the list again.
 */
package com.pelnotra.music.app.model.use_case

import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import app.db.entity.FavoriteEntity
import app.data.SongData

class FavoriteUseCase(
    private val dataBaseRepository: DataBaseRepository,
    private val localSongRepository: LocalSongRepository,
    private val songListRepository: MusicUseCase2
){
    suspend fun insertFavorites(listSong: List<SongData>){
        // Each entry gets the current time plus index*10 ms, so the third song gets now+20 and
        // list order is kept in the timestamps.
        val listFavoriteEntity= listSong.mapIndexed { index, song ->
            FavoriteEntity(songId = song.id, songPath = song.data, timeAdded = System.currentTimeMillis()+index*10)
        }
        dataBaseRepository.addFavoriteSongs(listFavoriteEntity)
    }
    suspend fun getAllFavoriteSong(): List<SongData> {
        val hiddenSongs = songListRepository.getAllHiddenSongs()
        // Favorites pointing to hidden songs are left out
        val listFavorites=dataBaseRepository.getAllFavoriteData()
            .filter { entity -> hiddenSongs.none { song -> song.id == entity.songId } }
        val listFavoritesIds=listFavorites.map { it.songId }
        val listSongAll= localSongRepository.getSongsByIds(listFavoritesIds)
        val songMap = listSongAll.associateBy { it.id }
        // Ids with no local song are dropped.
        return listFavoritesIds.mapNotNull { id -> songMap[id] }
    }

    suspend fun getNumberFavoriteSongs():Int{
        return getAllFavoriteSong().size
    }
    suspend fun getSumDuration():Long{
        return getAllFavoriteSong().sumOf { it.duration }
    }

    suspend fun isFavorite(song: SongData): Boolean {
        return dataBaseRepository.getFavoriteById(song.id)!=null
    }

    suspend fun removeFavorite(song: SongData) {
        dataBaseRepository.removeFavoriteSongs(song.id)
    }

    suspend fun saveSongListNewOrder(listSong: List<SongData>) {
        dataBaseRepository.clearFavoriteSongs()
        insertFavorites(listSong)
    }
}
