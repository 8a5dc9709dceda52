/*
 * Turns media-session transport commands into calls on the player held by
 * MusicPlayerServiceBrowser, then mirrors the result into the browser's session playback state.
 * Play, pause and stop set that state directly, while seek, skip and queue jumps leave state
 * reporting to the player's own events. onPlayFromMediaId decodes a prefixed media id plus Bundle
 * extras and launches the matching helper on the browser's serviceScope, so the command returns
 * before playback actually starts.
 */
package com.pelnotra.music.app.service.music

import analytics.Analytics
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media3.common.C
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.utils.ActivityNavigator
import kotlinx.coroutines.launch

class MediaSessionCallback(
    private val browser: MusicPlayerServiceBrowser
) : MediaSessionCompat.Callback() {

    // Starts playback when the queue is not empty.
    override fun onPlay() {
        // Returning early keeps the session from reporting STATE_PLAYING with nothing loaded.
        if (browser.player.mediaItemCount == 0) return
        browser.player.apply {
            playWhenReady = true
            // prepare() comes before play() so a player left idle, for example after onStop, loads
            // the queue again instead of staying silent.
            prepare()
            play()
        }
        browser.setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
        browser.publishState()
    }

    // Pauses playback.
    override fun onPause() {
        browser.player.pause()
        browser.setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        MusicPlayerServiceBrowser.clearNotification(browser)
    }

    // Seeks within the current item.
    override fun onSeekTo(pos: Long) {
        browser.player.seekTo(pos)
    }

    // Plays the item addressed by a media id.
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        val scope = browser.serviceScope
        // Missing extras give songId -1 and empty ids, which fail the greater-than-zero and
        // isNotEmpty guards below, so those branches do nothing.
        val songId = extras?.getLong("EXTRA_SONG_ID") ?: -1L
        val albumId = extras?.getString("EXTRA_ALBUM_ID").orEmpty()
        val playlistId = extras?.getString("EXTRA_PLAYLIST_ID").orEmpty()
        val artistId = extras?.getString("EXTRA_ARTIST_ID").orEmpty()
        // An absent or unrecognised trigger source falls back to PLAYER.
        val triggerSource = extras
            ?.getString("EXTRA_TRIGGER_SOURCE")
            ?.let { value -> PlaybackTriggerSource.entries.firstOrNull { it.value == value } }
            ?: PlaybackTriggerSource.PLAYER
        // The first matching branch wins, so order matters. "song:shuffle:" is excluded from the
        // song: prefix branch so that it reaches its own shuffle branch further down. "song:42"
        // plays song 42, while "song:abc" fails toLongOrNull and nothing happens.
        when {
            mediaId?.startsWith("song:") == true && mediaId != "song:shuffle:" -> {
                mediaId.substringAfter("song:").toLongOrNull()?.let { mediaSongId ->
                    ActivityNavigator.launchSafely(scope, { }) { playSongId(mediaSongId, triggerSource, browser) }
                }
            }

            mediaId?.startsWith("album_song:") == true -> {
                if (songId > 0L && albumId.isNotEmpty()) {
                    scope.launch { playAlbumSong(browser, albumId, songId) }
                }
            }

            mediaId?.startsWith("playlist_song:") == true -> {
                if (songId > 0L && playlistId.isNotEmpty()) {
                    scope.launch { playPLayListSong(browser, playlistId, songId) }
                }
            }

            // The exact id "playlist:shuffle:" is excluded here so that it falls through to the
            // shuffle-all branch. The playlist to shuffle comes from EXTRA_PLAYLIST_ID, not from
            // the id's suffix.
            mediaId?.startsWith("playlist:shuffle:") == true && mediaId != "playlist:shuffle:" -> {
                Analytics.logEvent("shuffle")
                scope.launch { playPlaylistShuffle(browser, playlistId) }
            }

            // The artist comes from EXTRA_ARTIST_ID, not from the text after the prefix.
            mediaId?.startsWith("artist:shuffle:") == true -> {
                Analytics.logEvent("shuffle")
                scope.launch { playArtistShuffle(browser, artistId) }
            }

            mediaId?.startsWith("artist_song:") == true -> {
                if (songId > 0L && artistId.isNotEmpty()) {
                    scope.launch { playArtistSong(browser, artistId, songId) }
                }
            }

            mediaId == "song:shuffle:" -> {
                Analytics.logEvent("shuffle")
                scope.launch { playSongShuffle(browser) }
            }

            mediaId == "library:shuffle" -> {
                Analytics.logEvent("shuffle")
                scope.launch { playSongShuffle(browser) }
            }

            mediaId == "playlist:shuffle:" -> {
                Analytics.logEvent("shuffle")
                scope.launch { playPlaylistShuffleAll(browser) }
            }

            mediaId == "library:most_play" -> {
                scope.launch { playMostPlayed(browser) }
            }

            mediaId == "library:recently" -> {
                scope.launch { playRecentlyAdded(browser) }
            }

            mediaId == "library:favorite" -> {
                scope.launch { playFavorites(browser) }
            }

            // This is the fallback for any other id, including null. It plays EXTRA_SONG_ID when
            // it is positive; otherwise the request is ignored.
            songId > 0L -> {
                scope.launch { playSongId(songId, triggerSource, browser) }
            }
        }
    }

    override fun onSkipToNext() {
        Analytics.logEvent("skip_forward")
        browser.player.seekToNext()
    }

    override fun onSkipToPrevious() {
        Analytics.logEvent("skip_backward")
        browser.player.seekToPrevious()
    }

    // Jumps to the queue entry with the given id and plays it.
    override fun onSkipToQueueItem(id: Long) {
        val queueIndex = browser.indexOfSong(id)
        // -1 is treated as not found. The range check below also skips indexes beyond the current
        // queue length.
        if (queueIndex == -1) return
        if (queueIndex in 0 until browser.player.mediaItemCount) {
            // C.TIME_UNSET starts the chosen item from its default position.
            browser.player.seekTo(queueIndex, C.TIME_UNSET)
            browser.player.play()
        }
    }

    // Only records the shuffle request.
    override fun onSetShuffleMode(shuffleMode: Int) {
        // The player's shuffle mode is left unchanged.
        Analytics.logEvent("shuffle")
    }

    // Stops playback and leaves the foreground.
    override fun onStop() {
        browser.player.stop()
        browser.setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
        // Passing true also removes the notification. The flag is reset so the browser knows the
        // service is no longer in the foreground.
        browser.stopForeground(true)
        browser.isForegroundActive = false
    }
}
