/*
 * Turns the media session's play commands into player queues and answers the player's events with
 * history, analytics and published state. Each play function reads songs from a repository or use
 * case and passes them to playQueue. playQueue starts the player first and then stores the same
 * list as the service's queue. The event functions update the current song before publishState, so
 * anything published carries it.
 */
package com.pelnotra.music.app.service.music

import analytics.Analytics
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.data.SongData
import extensions.playSongs
import com.pelnotra.music.app.model.PlaybackTriggerSource

// What the player service does for the media session's commands and the player's events.

private fun MusicPlayerServiceBrowser.playQueue(
    songs: List<SongData>,
    startSongId: Long? = null,
    source: PlaybackTriggerSource = PlaybackTriggerSource.PLAYER
) {
    // The player gets the list before the queue copy is updated. startSongId and source pass
    // through unchanged: the shuffle callers leave the start null, and callers without a source
    // count as PLAYER.
    player.playSongs(songs, startSongId, source)
    updateQueueSongs(songs)
}

/**
 * The queue is the whole library, with songId only as the starting point, so next and previous
 * walk through every song.
 */
suspend fun playSongId(songId: Long, source: PlaybackTriggerSource, browser: MusicPlayerServiceBrowser) =
    browser.playQueue(browser.localSongRepository.getAllSongs(), songId, source)

/**
 * Each song's albumId is compared as text with the given id, so album 42 matches "42". The queue
 * keeps the library's order.
 */
suspend fun playAlbumSong(browser: MusicPlayerServiceBrowser, albumId: String, songId: Long) =
    browser.playQueue(browser.localSongRepository.getAllSongs().filter { it.albumId.toString() == albumId }, songId, PlaybackTriggerSource.ALBUM)

/**
 * The playlist's own order is kept. No source is given, so this counts as PLAYER, not as a
 * playlist source.
 */
suspend fun playPLayListSong(browser: MusicPlayerServiceBrowser, playlistId: String, songId: Long) =
    browser.playQueue(browser.playlistUseCase.getAllSongInPlaylist(playlistId), songId)

suspend fun playPlaylistShuffle(browser: MusicPlayerServiceBrowser, playlistId: String) =
    browser.playQueue(browser.playlistUseCase.getAllSongInPlaylist(playlistId).shuffled())

/**
 * Matching works the same text way as for albums, but the source stays PLAYER.
 */
suspend fun playArtistSong(browser: MusicPlayerServiceBrowser, artistId: String, songId: Long) =
    browser.playQueue(browser.localSongRepository.getAllSongs().filter { it.artistId.toString() == artistId }, songId)

suspend fun playArtistShuffle(browser: MusicPlayerServiceBrowser, artistId: String) =
    browser.playQueue(browser.localSongRepository.getAllSongs().filter { it.artistId.toString() == artistId }.shuffled())

suspend fun playSongShuffle(browser: MusicPlayerServiceBrowser) =
    browser.playQueue(browser.localSongRepository.getAllSongs().shuffled())

suspend fun playPlaylistShuffleAll(browser: MusicPlayerServiceBrowser) {
    val playlists = browser.playlistUseCase.getAllPlaylistData()
    // This runs one playlist query per playlist and joins the results in playlist order.
    val songs = playlists.flatMap { browser.playlistUseCase.getAllSongInPlaylist(it.playlistData.playlistId) }
    // distinctBy keeps the first copy of each id, so playlists [1,2] and [2,3] give [1,2,3] before
    // shuffling.
    browser.playQueue(songs.distinctBy { it.id }.shuffled())
}

suspend fun playMostPlayed(browser: MusicPlayerServiceBrowser) = browser.playQueue(browser.historyUseCase.getMostPlayedSong())

/**
 * Only this collection reports LAST_ADDED. Most played and favourites fall back to PLAYER.
 */
suspend fun playRecentlyAdded(browser: MusicPlayerServiceBrowser) =
    browser.playQueue(browser.songUseCase.getLastAddedSongs(), source = PlaybackTriggerSource.LAST_ADDED)

suspend fun playFavorites(browser: MusicPlayerServiceBrowser) = browser.playQueue(browser.favoriteUseCase.getAllFavoriteSong())

/** A song started playing in a new session: it counts in the history and most played. */
suspend fun logPlaybackStart(browser: MusicPlayerServiceBrowser, item: MediaItem, song: SongData, triggerSource: String) {
    // History is written first, so if it throws, the analytics event for this start is not sent.
    browser.historyUseCase.addHistorySong(song)
    Analytics.logEvent("play_song", mapOf("source" to triggerSource, "media_id" to item.mediaId))
}

/**
 * The position is read when the change happens, in the player's milliseconds.
 */
suspend fun playingChanged(isPlaying: Boolean, browser: MusicPlayerServiceBrowser) =
    Analytics.logEvent(if (isPlaying) "play" else "pause", mapOf("position" to browser.player.currentPosition))

suspend fun publishPlaybackState(playbackState: Int, browser: MusicPlayerServiceBrowser) {
    // Only the ended and ready states publish. Idle and buffering pass silently.
    if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_READY) browser.publishState()
}

suspend fun publishMediaItemTransition(browser: MusicPlayerServiceBrowser, song: SongData) {
    browser.setCurrentSong(song)
    browser.publishState()
}

/**
 * The current song is always updated, but it is published only for a new session. Otherwise the
 * next transition or state change publishes it.
 */
suspend fun updateMetadata(isNewSession: Boolean, song: SongData, browser: MusicPlayerServiceBrowser) {
    browser.setCurrentSong(song)
    if (isNewSession) browser.publishState()
}

/**
 * A missing title is logged as "null".
 */
suspend fun logMetadataChanged(metadata: MediaMetadata) = Log.d("PlayerService", "metadata: ${metadata.title}")

suspend fun handlePlayerError() = Analytics.logEvent("player_error")

suspend fun onRepeatModeSwitched(repeatMode: Int) = Analytics.logEvent("repeat_mode", mapOf("mode" to repeatMode))

suspend fun onShuffleModeSwitched(enabled: Boolean) = Analytics.logEvent("shuffle_mode", mapOf("enabled" to enabled))

suspend fun handleFirstSongPlay() = Analytics.logEvent("first_song_play")

suspend fun onExternalSongDeletedTask() = Analytics.logEvent("queue_emptied_by_delete")

suspend fun onHideSongTask() = Analytics.logEvent("queue_emptied_by_hide")
