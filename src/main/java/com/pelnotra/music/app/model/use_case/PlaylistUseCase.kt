/*
 * Handles playlist operations by linking a playlist database repository with the local song
 * library. Writes go straight to the database repository, often with one call per song. Reads turn
 * playlist rows into PlaylistData and look up song ids in the local repository to get full
 * SongData. getAllPlaylistData reads two sort preferences, attaches each playlist's first song as
 * its cover, and sorts the result. getAllSongInPlaylist puts the stored entries in order with the
 * playlist order comparator before resolving them.
 */
package com.pelnotra.music.app.model.use_case

import com.pelnotra.music.app.comparator.PlaylistSongOrderComparator
import app.data.PlaylistData
import app.data.PlaylistSong
import app.data.PlaylistWithSongListData
import app.data.SongData
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import app.db.entity.PlaylistEntity
import app.media.SongComparator
import com.pelnotra.music.app.media.SongComparatorType
import com.pelnotra.music.app.model.SortType
import app.prefs.AppPreferences

data class PlaylistUseCase(
	private val dataBaseRepository: DataBaseRepository,
	private val localSongRepository: LocalSongRepository
)
{

	suspend fun createPlaylistAndAddSong(
		playlistName: String,
		songDataList: List<SongData>
	)
			: String
	{
		// The id returned by createPlaylist is used to add the songs and is then returned to the
		// caller. No membership check is made here.
		return dataBaseRepository.createPlaylist(playlistName).also { playlistId ->
			dataBaseRepository.addSongToPlaylist(playlistId, songDataList)
		}
	}

	suspend fun addSongsToPlaylist(
		playlistId: String,
		songDataList: List<SongData>,
	)
	{
		for (songData in songDataList)
		{
			// Membership is checked one song at a time, so songs already in the playlist are
			// skipped. This costs two repository calls for each new song.
			if (!dataBaseRepository.isPlaylistContainSong(songData.id, playlistId))
			{
				dataBaseRepository.addSongToPlaylist(playlistId, listOf(songData))
			}
		}
	}

	suspend fun removeSongFromPlaylist(
		playlistId: String,
		songDataList: List<SongData>,
	)
	{
		for (songData in songDataList)
		{
			dataBaseRepository.removeSongFromPlaylist(songId = songData.id, playListId = playlistId)
		}
	}

	suspend fun removeSongFromAllPlaylist(songDataList: List<SongData>)
	{
		for (songData in songDataList)
		{
			dataBaseRepository.removeSongFromAllPlaylist(songData.id)
		}
	}

	suspend fun renamePlaylist(playlistId: String, playlistName: String)
	{
		// A new entity is built that copies the id and creation time, so the update changes only
		// the name.
		dataBaseRepository.getPlaylistById(playlistId).also { entity ->
			PlaylistEntity(
				playlistId = entity.playlistId,
				playlistName = playlistName,
				timeCreated = entity.timeCreated
			).also { updatedEntity -> dataBaseRepository.updatePlaylist(updatedEntity) }
		}

	}

	suspend fun getAllPlaylistData()
			: List<PlaylistWithSongListData>
	{
		// A missing or null preference falls back to "Name" and "Ascending".
		val playListSortBy =
			SortType.fromString(AppPreferences.preferences.getString("playlist_sort_by_key", "Name") ?: "Name")

		val playListOrder =
			SortType.fromString(AppPreferences.preferences.getString("playlist_sort_order_key", "Ascending") ?: "Ascending")

		val playlistList = dataBaseRepository.getPlaylistAndSongList().map { entity ->
			PlaylistWithSongListData(
				playlistData = PlaylistData(
					playlistId = entity.playlistEntity.playlistId,
					playlistName = entity.playlistEntity.playlistName,
					timeCreated = entity.playlistEntity.timeCreated,
				),
				songDataList = entity.songEntityList.map { song ->
					PlaylistSong(
						songId = song.songId,
						duration = song.duration,
						playlistId = song.playlistId,
						songPath = song.songPath
					)
				},
				coverSong = null
			)
		}


		// Only each playlist's first song is needed, for the cover. The ids are made distinct, so
		// first songs a, a, b become a single query for [a, b].
		val firstSongIds = playlistList.mapNotNull { playlistData ->
			playlistData.songDataList.firstOrNull()?.songId
		}.distinct()


		// The local query is skipped when every playlist is empty.
		val songDataMap = if (firstSongIds.isNotEmpty()) {
			localSongRepository.getSongsByIds(firstSongIds)
				.associateBy { it.id }
		} else emptyMap()


		// coverSong stays null for an empty playlist, or when its first song id is not found in
		// the local library.
		val result = playlistList.map { playlistData ->
			PlaylistWithSongListData(
				playlistData = playlistData.playlistData,
				songDataList = playlistData.songDataList,
				coverSong = playlistData.songDataList.firstOrNull()?.let { firstSong ->
					songDataMap[firstSong.songId]
				}
			)
		}


		// Any order value other than Ascending takes the descending branch. Sort keys other than
		// Name and SongCount keep the repository's order.
		return if (playListOrder == SortType.Ascending)
		{
			when (playListSortBy)
			{
				SortType.Name ->
				{
					//by playlist name
					result.sortedWith(SongComparator(SongComparatorType.BY_PLAYLIST_NAME_ASC))
				}

				SortType.SongCount ->
				{
					// by song count in a playlist
					result.sortedWith(SongComparator(SongComparatorType.BY_SONG_COUNT_ASC))
				}

				else -> result
			}
		}
		else
		{
			when (playListSortBy)
			{
				SortType.Name ->
				{
					//by playlist name
					result.sortedWith(SongComparator(SongComparatorType.BY_PLAYLIST_NAME_DESC))
				}

				SortType.SongCount ->
				{
					// by song count in a playlist
					result.sortedWith(SongComparator(SongComparatorType.BY_SONG_COUNT_DESC))
				}

				else -> result

			}
		}

	}

	suspend fun getPlaylistDataById(playlistId: String)
			: PlaylistData
	{
		return dataBaseRepository.getPlaylistById(playlistId)
			.run {
				PlaylistData(
					playlistId = this.playlistId,
					playlistName = this.playlistName,
					timeCreated = this.timeCreated,
				)
			}
	}

	suspend fun getAllSongInPlaylist(
		playlistId: String,
	)
			: List<SongData>
	{
		// The songs are put in order before lookup. mapNotNull walks this ordered list, not the
		// order of the getSongsByIds result, so the playlist order is kept. Songs missing from the
		// local library are dropped.
		return dataBaseRepository.getAllSongsByPlaylistId(playlistId)
			.sortedWith(PlaylistSongOrderComparator())
			.let { songs ->
				localSongRepository.getSongsByIds(
					songs.map { it.songId }
				).associateBy { it.id }
					.let { songsMap ->
						songs.mapNotNull { songsMap[it.songId] }
					}
			}
	}

	suspend fun deletePlaylist(playlistId: String)
	{
		dataBaseRepository.deletePlaylist(playlistId)
	}

	suspend fun saveSongListNewOrder(
		playlistId: String,
		songList: MutableList<SongData>,
	)
	{
		// The playlist is cleared before re-adding, so the stored entries come only from songList,
		// in the order it is passed.
		dataBaseRepository.removeAllSongFromPlaylist(playlistId)
		dataBaseRepository.addSongToPlaylist(playlistId, songList)
	}


}
