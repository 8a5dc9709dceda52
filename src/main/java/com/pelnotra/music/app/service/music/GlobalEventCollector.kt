/*
 * Keeps the player service's queue, notification and browse tree in step with app-wide events,
 * acting as a flow collector. Each emitted event goes to handleEvent, which acts on the player
 * owned by the service browser passed to the constructor. Removed songs are taken out of the
 * queue. A permanent delete first stops playback and leaves the foreground, while hidden songs are
 * simply dropped. An updated song has its queued items rebuilt and, if it is the current one, its
 * session and notification refreshed. Each handled event ends by telling the browser which media
 * roots to reload.
 */
package com.pelnotra.music.app.service.music

import android.app.NotificationManager
import android.content.Context
import androidx.media3.common.Player
import com.bumptech.glide.c_2
import app.data.SongData
import events.GlobalEvent
import events.MoreSectionChanged
import events.PlaylistsChanged
import events.SongUpdated
import events.SongsRemoved
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class GlobalEventCollector(
    private val browser: MusicPlayerServiceBrowser
) : FlowCollector<GlobalEvent> {

    /**
     * emit only returns once handleEvent has finished, because handleEvent does not suspend, so
     * each event is fully applied before the collecting flow sends the next one.
     */
    override suspend fun emit(value: GlobalEvent) {
        handleEvent(value, browser = browser)
    }


    private fun handleEvent(event: GlobalEvent, browser: MusicPlayerServiceBrowser) {
        when (event) {
            is SongsRemoved -> {
                val songList = event.songs

                if (event.isPermanentDelete) {
                    // Permanent removal from the queue
                    val songIds: Set<String> = songList.map { it.id.toString() }.toSet()

                    // Find current player indices whose media IDs are in the delete set
                    val indicesToRemove: List<Int> = buildList {
                        // The live queue is scanned by index against media IDs (song IDs as
                        // strings), so every queued copy of a deleted song is caught. Example:
                        // queue IDs [7, 3, 7] with deleted {7} give [0, 2], sorted to [2, 0].
                        for (index in 0 until browser.requirePlayer().mediaItemCount) {
                            val mediaId = browser.requirePlayer().getMediaItemAt(index).mediaId
                            if (mediaId in songIds) add(index)
                        }
                    }.sortedDescending() // Remove from end to avoid index shifting

                    // When no deleted song is queued, the player is left untouched and only the
                    // song root is refreshed below.
                    if (indicesToRemove.isNotEmpty()) {
                        // 1. Stop playback
                        browser.requirePlayer().stop()

                        // 2. Hide the mini player and the notification
                        browser.updatePlaybackState(Player.STATE_IDLE)
                        // Passing true also removes the notification, and the browser's flag is
                        // cleared so its own state matches the service leaving the foreground.
                        browser.stopForeground(true)
                        browser.isForegroundActive = false

                        // 3. Remove the items in reverse order
                        indicesToRemove.forEach { index ->
                            browser.requirePlayer().removeMediaItems(index, index + 1)
                        }

                        // 4. Ensure the queue is completely empty once nothing is left
                        if (browser.requirePlayer().mediaItemCount <= 0) {
                            // With the queue empty, the player is paused and cleared over the full
                            // range as a final sweep, and the follow-up task is launched on the
                            // service scope instead of running inside this handler.
                            browser.requirePlayer().pause()
                            browser.requirePlayer().removeMediaItems(0, Int.MAX_VALUE)

                            browser.serviceScope.launch {
                                onExternalSongDeletedTask()
                            }
                        }
                    }

                } else {
                    // Hidden songs are removed from the queue
                    val indicesToRemove = mutableListOf<Int>()
                    // Removing the playing song moves the player on to the next one by itself.

                    for (song in songList) {
                        // indexOfSong yields at most one index per song, and -1 means the song is
                        // not queued and is skipped.
                        val index = browser.indexOfSong(song.id)
                        if (index != -1) {
                            indicesToRemove.add(index)
                        }
                    }

                    // Remove from end to avoid index shifting
                    indicesToRemove.sortDescending()

                    val player = browser.requirePlayer()
                    // Removing the highest index first keeps the lower pending indices valid. For
                    // [5, 2], item 5 goes, then item 2. In ascending order, removing 2 first would
                    // shift item 5 to index 4.
                    for (index in indicesToRemove) {
                        player.removeMediaItems(index, index + 1)
                    }

                    if (browser.requirePlayer().mediaItemCount <= 0) {
                        browser.requirePlayer().pause()
                        browser.requirePlayer().removeMediaItems(0, Int.MAX_VALUE) // Ensure all media items are removed

                        browser.serviceScope.launch {
                            onHideSongTask()
                        }
                    }
                }
                // Runs after both branches, even when nothing was queued, so the song root is
                // refreshed after every removal event.
                browser.notifyRootChanged("__SONG__")
                return
            }

            is SongUpdated -> {
                val song = event.song
                var wasUpdated = false

                // Capture the currently playing media BEFORE we mutate the timeline.
                val wasPlaying = browser.requirePlayer().currentMediaItem?.mediaId == song.id.toString()

                // Every queued item whose media ID matches is rebuilt from the updated song plus
                // its existing metadata extras and replaced at the same index, so the queue order
                // does not change.
                for (i in 0 until browser.requirePlayer().mediaItemCount) {
                    val media = browser.requirePlayer().getMediaItemAt(i)
                    if (media.mediaId == song.id.toString()) {
                        val newMedia = media.buildUpon()
                            .setMediaMetadata(c_2.T(song, media.mediaMetadata.extras))
                            .build()

                        browser.requirePlayer().replaceMediaItem(i, newMedia)
                        wasUpdated = true
                    }
                }

                // The queue snapshot is rebuilt from the player only if something was replaced,
                // and items for which c_2.K returns null are left out of it.
                if (wasUpdated) {
                    val updatedList = mutableListOf<SongData>()
                    for (i in 0 until browser.requirePlayer().mediaItemCount) {
                        val media = browser.requirePlayer().getMediaItemAt(i)
                        c_2.K(media.mediaMetadata)?.let { updatedList.add(it) }
                    }
                    browser.updateQueueSongs(updatedList)
                }

                // Refresh the current song and re-post the notification
                if (wasPlaying) {
                    browser.setCurrentSong(song)
                    browser.refreshMediaSession(song)

                    // The notification is reposted only while the player is ready or buffering, so
                    // an idle or ended player does not get it back.
                    if (browser.requirePlayer().playbackState == Player.STATE_READY || browser.requirePlayer().playbackState == Player.STATE_BUFFERING) {
                        val notificationManager =
                            browser.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // prepareNotification is called before buildNotification, and posting
                        // under the same ID replaces any notification already shown with it.
                        browser.prepareNotification()
                        val notification = browser.buildNotification()
                        notificationManager.notify(1003, notification)
                    }
                }

                // An update can change how the song shows under songs, artists, playlists and the
                // more section, so all four roots are reloaded.
                browser.notifyRootChanged("__SONG__")
                browser.notifyRootChanged("__ARTIST__")
                browser.notifyRootChanged("__PLAYLIST__")
                browser.notifyRootChanged("__MORE__")
                return
            }

            is MoreSectionChanged -> {
                // These two events affect only the browse tree and leave the queue alone. Any
                // other event falls through to the empty branch and is ignored.
                browser.notifyRootChanged("__MORE__")
            }

            is PlaylistsChanged -> {
                browser.notifyRootChanged("__PLAYLIST__")
            }

            else -> {
            }
        }
    }
}
