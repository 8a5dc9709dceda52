/*
 * Listens to player events and keeps MusicPlayerServiceBrowser's session state, current song and
 * controls in step with them. Most follow-up work goes to suspend helpers launched on the
 * browser's serviceScope, with playback-start logging on Dispatchers.IO, so handlers return
 * without waiting. Two pieces of browser state prevent repeated work: loggedSessions lets
 * playback-start logging happen once per session key, and lastSessionKey tells
 * onMediaMetadataChanged whether the metadata belongs to a new session.
 */
package com.pelnotra.music.app.service.music

import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.utils.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.AppPreferences

class PlayerListener(
    private val browser: MusicPlayerServiceBrowser
) : Player.Listener {

    /**
     * This getter reads serviceScope again on every access instead of caching it.
     */
    private val scope: CoroutineScope get() = browser.serviceScope

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // playingChanged is only reported while READY, so isPlaying flips during buffering or at
        // the end of playback are not forwarded.
        if (browser.player.playbackState == Player.STATE_READY) {
            scope.launch { playingChanged(isPlaying, browser) }
        }
        if (isPlaying) {
            val mediaItem = browser.player.getCurrentMediaItem()
            mediaItem?.let { currentItem ->
                val metadata = currentItem.mediaMetadata
                val extras = metadata.extras
                val song = metadata.toSongData()
                if (song != null) {
                    // Without a "playback_session_id" extra the key is built from mediaId and URI.
                    // For example, mediaId "12" with no local configuration gives "12:null".
                    val sessionKey =
                        extras?.getString("playback_session_id")
                            ?: "${currentItem.mediaId}:${currentItem.localConfiguration?.uri}"
                    // Each playback session is logged only once.
                    if (browser.loggedSessions.add(sessionKey)) {
                        val triggerSource =
                            extras?.getString("playback_trigger_source") ?: PlaybackTriggerSource.PLAYER.value
                        scope.launch(Dispatchers.IO) {
                            logPlaybackStart(browser, currentItem, song, triggerSource)
                        }
                    }
                }
            }
            browser.setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
            browser.publishState()
        } else {
            browser.setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
            MusicPlayerServiceBrowser.clearNotification(browser)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val state = when (playbackState) {
            // READY alone does not mean playing, because a paused player is also READY, so
            // isPlaying decides between the two states.
            Player.STATE_READY -> if (browser.player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            // Both idle and ended report stopped to the session.
            Player.STATE_IDLE, Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        browser.setPlaybackState(state)
        scope.launch { publishPlaybackState(playbackState, browser) }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaItem?.mediaMetadata?.let { metadata ->
            val song = metadata.toSongData() ?: return@let
            // Items that are not songs only refresh the current song and state. They skip
            // publishing the transition.
            if (!song.isSong) {
                browser.setCurrentSong(song)
                browser.setPlaybackState(if (browser.player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                return@let
            }
            // Songs whose id is zero or negative are never published.
            if (song.id > 0L) {
                ActivityNavigator.launchSafely(scope, { }) {
                    publishMediaItemTransition(browser, song)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // pause() clears playWhenReady, so the player does not start again on its own after the
        // error is handled.
        browser.player.pause()
        scope.launch { handlePlayerError() }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        scope.launch { onRepeatModeSwitched(repeatMode) }
        // The same current song is set again so that setCurrentSong runs for the new mode. Nothing
        // is set when there is no current song.
        browser.getCurrentSong()?.let {
            browser.setCurrentSong(it)
        }
        browser.updateControls()
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        scope.launch { onShuffleModeSwitched(shuffleModeEnabled) }
        browser.getCurrentSong()?.let {
            browser.setCurrentSong(it)
        }
        browser.updateControls()
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        val s = scope
        val song = mediaMetadata.toSongData() ?: return
        val currentMediaItem = browser.player.getCurrentMediaItem()
        val extras = mediaMetadata.extras
        val sessionKey =
            extras?.getString("playback_session_id")
                ?: "${currentMediaItem?.mediaId}:${currentMediaItem?.localConfiguration?.uri}"
        // The key is built the same way as in onIsPlayingChanged. Repeated metadata for the same
        // item gives the same key, so isNewSession becomes false and the work below runs only once
        // per session.
        val isNewSession = sessionKey != browser.lastSessionKey
        browser.lastSessionKey = sessionKey
        
        if (isNewSession) {
            AppPreferences.markShufflePlayContainerClicked()
            // The flag is cleared synchronously before the launch, so a second metadata event
            // cannot start handleFirstSongPlay again.
            if (AppPreferences.isFirstSongPlay) {
                AppPreferences.isFirstSongPlay = false
                s.launch { handleFirstSongPlay() }
            }
        }

        // updateMetadata and the logging run on every metadata change. isNewSession tells
        // updateMetadata whether the item has just started.
        s.launch { updateMetadata(isNewSession, song, browser) }
        s.launch { logMetadataChanged(mediaMetadata) }
    }
}
