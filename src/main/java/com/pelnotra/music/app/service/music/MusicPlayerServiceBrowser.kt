/*
 * onCreate wires everything: it takes the player controller, song repository and use cases from
 * the application component, opens an active MediaSessionCompat driven by sessionCallback, hands
 * the session's token to the browser framework and attaches a PlayerListener to the player.
 * Commands from start intents, media buttons and session controllers all end in sessionCallback.
 * setCurrentSong, setPlaybackState and publishState are public, and they update the session's
 * metadata, state and notification. sessionState, written by setPlaybackState, decides whether the
 * notification shows Play or Pause. Every lateinit is set in onCreate, so no other member may run
 * before it.
 */
package com.pelnotra.music.app.service.music

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.data.SongData
import app.event.EventBus
import com.bumptech.glide.c_2
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import controllers.PlaybackController
import com.pelnotra.music.app.MediaPlayerApplication
import events.GlobalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The player service: it publishes the app's player as a media session with its notification
 * (id 1003), answers media buttons and browsing, and follows the app's global events.
 * Its dependencies come from the app's DI component in onCreate.
 */
class MusicPlayerServiceBrowser : MediaBrowserServiceCompat() {
    /**
     * The player getter reads through this, so player is unusable until onCreate sets it.
     */
    lateinit var playback: PlaybackController
    lateinit var localSongRepository: LocalSongRepository
    lateinit var songUseCase: MusicUseCase
    lateinit var historyUseCase: MusicUseCase2
    lateinit var playlistUseCase: PlaylistUseCase
    lateinit var favoriteUseCase: FavoriteUseCase

    /**
     * A getter, not a stored value: each access reads the controller's current player.
     */
    val player: Player get() = playback.player
    /**
     * The SupervisorJob keeps one failed child from cancelling the others; onDestroy cancels the
     * scope, which stops event collection and any browse load in flight.
     */
    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set true when publishState enters the foreground, and false again in clearNotification.
     */
    var isForegroundActive = false
    val loggedSessions: MutableSet<String> = HashSet()
    var lastSessionKey: String? = null

    private lateinit var session: MediaSessionCompat
    /** What the media session does for each command; service actions go to it directly. */
    val sessionCallback = MediaSessionCallback(this)
    private lateinit var listener: PlayerListener
    /**
     * Only setCurrentSong writes this; buildNotification reads it for title and artist and shows
     * empty text while it is null.
     */
    private var currentSong: SongData? = null
    /**
     * Starts as STATE_NONE, so a notification built before any state update shows the Play button.
     */
    private var sessionState = PlaybackStateCompat.STATE_NONE

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate sets playback.
     */
    fun requirePlayer(): Player = player

    override fun onCreate() {
        super.onCreate()
        // The cast requires the app's Application class to be MediaPlayerApplication.
        val component = (application as MediaPlayerApplication).component
        playback = component.mediaControllerManagerProvider.get()
        localSongRepository = component.localSongRepository.get()
        songUseCase = component.songUseCase()
        historyUseCase = component.historyUseCase()
        playlistUseCase = component.playlistUseCase()
        favoriteUseCase = component.favoriteUseCase()
        // The session must exist before its token is published and before setCurrentSong writes
        // metadata; being active lets it receive media buttons and controller commands.
        session = MediaSessionCompat(this, "MusicPlayerService").apply {
            setCallback(sessionCallback)
            isActive = true
        }
        // Browser clients that connect receive this token and control the session through it.
        sessionToken = session.sessionToken
        listener = PlayerListener(this)
        player.addListener(listener)
        // Seeds currentSong from the item already loaded, if its metadata converts; otherwise
        // currentSong stays null. This runs after the session is created because setCurrentSong
        // writes to it.
        player.currentMediaItem?.mediaMetadata?.toSongData()?.let { setCurrentSong(it) }
        // Started by the program's own playback: the player already plays, the notification goes up in the foreground.
        if (player.isPlaying) listener.onIsPlayingChanged(true)
        // Only GlobalEvent values are collected, for as long as serviceScope lives; the collector
        // is given this service to act on.
        serviceScope.launch { EventBus.events.filterIsInstance<GlobalEvent>().collect(GlobalEventCollector(this@MusicPlayerServiceBrowser)) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Custom actions reuse the session callback, so start intents and session commands behave
        // alike; any other intent, including null, goes to MediaButtonReceiver, which ignores
        // intents without a media-button key event.
        when (intent?.action) {
            // The toggle reads the live isPlaying, so repeated toggles alternate between pause and
            // play.
            ACTION_TOGGLE_PAUSE -> if (player.isPlaying) sessionCallback.onPause() else sessionCallback.onPlay()
            ACTION_PLAY -> sessionCallback.onPlay()
            ACTION_PAUSE -> sessionCallback.onPause()
            ACTION_SKIP -> sessionCallback.onSkipToNext()
            ACTION_REWIND -> sessionCallback.onSkipToPrevious()
            ACTION_STOP -> sessionCallback.onStop()
            else -> MediaButtonReceiver.handleIntent(session, intent)
        }
        // The system does not recreate the service after killing it unless start intents are still
        // pending.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The listener is detached first so no player callback reaches a released session; the
        // scope is cancelled last.
        player.removeListener(listener)
        session.release()
        serviceScope.cancel()
        super.onDestroy()
    }

    fun getCurrentSong(): SongData? = currentSong

    fun setCurrentSong(song: SongData) {
        currentSong = song
        // Metadata is written first, then shuffle and repeat are copied from the player.
        refreshMediaSession(song)
        updateControls()
    }

    /**
     * The media id is the song id as text, the same form indexOfSong compares against; duration is
     * passed through unconverted.
     */
    fun refreshMediaSession(song: SongData) {
        session.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .build()
        )
    }

    /**
     * Linear scan of the queue for the first media id equal to the id as text, with -1 when there
     * is none: id 42 matches mediaId "42".
     */
    fun indexOfSong(songId: Long): Int =
        (0 until player.mediaItemCount).firstOrNull { player.getMediaItemAt(it).mediaId == songId.toString() } ?: -1

    fun updateQueueSongs(songs: List<SongData>) {
        // Replaces the session's whole queue; each queue item id reuses its song id.
        session.setQueue(songs.map { MediaSessionCompat.QueueItem(description(it.id.toString(), it.title, it.artist), it.id) })
    }

    /** The session's state for a player state (Player.STATE_*). */
    fun updatePlaybackState(playerState: Int) = setPlaybackState(
        when (playerState) {
            // A ready but paused player reports STATE_PAUSED; STATE_IDLE and STATE_ENDED fall to
            // the else branch and report STATE_STOPPED.
            Player.STATE_READY -> if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_STOPPED
        }
    )

    fun setPlaybackState(state: Int) {
        // Stored before publishing, because buildNotification picks Play or Pause from this value.
        sessionState = state
        // Position is sampled at this moment with speed 1, and every state advertises the same
        // full set of actions.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, player.currentPosition, 1f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
                )
                .build()
        )
    }

    /** Shuffle and repeat follow the player. */
    fun updateControls() {
        // Any enabled shuffle maps to SHUFFLE_MODE_ALL.
        session.setShuffleMode(if (player.shuffleModeEnabled) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE)
        // REPEAT_MODE_OFF, and any other value, maps to REPEAT_MODE_NONE.
        session.setRepeatMode(
            when (player.repeatMode) {
                Player.REPEAT_MODE_ONE -> PlaybackStateCompat.REPEAT_MODE_ONE
                Player.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ALL
                else -> PlaybackStateCompat.REPEAT_MODE_NONE
            }
        )
    }

    /** Shows the notification: in the foreground while playing, detached otherwise. */
    fun publishState() {
        // The channel has to exist before the notification is posted on API level O and later, so
        // it is created first.
        prepareNotification()
        val notification = buildNotification()
        if (player.isPlaying) {
            // While playing, the service is promoted to the foreground, with the media-playback
            // type from API level Q and 0 before it.
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0)
            isForegroundActive = true
        } else {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
        }
    }

    fun prepareNotification() {
        // Re-creating an existing channel still leaves one channel, so this can run on every
        // publish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW))
        }
    }

    fun buildNotification(): Notification {
        val song = currentSong
        // The button follows the last stored sessionState, not the player itself.
        val playing = sessionState == PlaybackStateCompat.STATE_PLAYING
        // Each button's PendingIntent carries a media-button key event for the given
        // PlaybackStateCompat action.
        fun action(icon: Int, title: String, action: Long) =
            NotificationCompat.Action(icon, title, MediaButtonReceiver.buildMediaButtonPendingIntent(this, action))
        // The buttons are added at indices 0, 1 and 2 (previous, play or pause, next), and all
        // three show in the compact view.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(song?.title ?: "")
            .setContentText(song?.artist ?: "")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(action(android.R.drawable.ic_media_previous, "Previous", PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
            .addAction(
                if (playing) action(android.R.drawable.ic_media_pause, "Pause", PlaybackStateCompat.ACTION_PAUSE)
                else action(android.R.drawable.ic_media_play, "Play", PlaybackStateCompat.ACTION_PLAY)
            )
            .addAction(action(android.R.drawable.ic_media_next, "Next", PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(session.sessionToken).setShowActionsInCompactView(0, 1, 2))
            .build()
    }

    fun notifyRootChanged(root: String) = notifyChildrenChanged(root)

    /**
     * Every client, whatever its package or uid, gets the same root with no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot(ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // detach() lets the coroutine send the result later; without it, the result would have to
        // be sent before this method returns.
        result.detach()
        serviceScope.launch {
            result.sendResult(
                when (parentId) {
                    ROOT -> listOf("__SONG__" to "Songs", "__PLAYLIST__" to "Playlists", "__MORE__" to "More")
                        .map { (id, title) -> MediaBrowserCompat.MediaItem(description(id, title), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE) }
                    "__SONG__" -> listOf(playable("song:shuffle:", "Shuffle")) +
                        localSongRepository.getAllSongs().map { playable("song:${it.id}", it.title, it.artist) }
                    "__PLAYLIST__" -> listOf(playable("playlist:shuffle:", "Shuffle"))
                    "__MORE__" -> listOf(
                        playable("library:shuffle", "Shuffle"), playable("library:most_play", "Most played"),
                        playable("library:recently", "Recently added"), playable("library:favorite", "Favorites")
                    )
                    else -> emptyList()
                }.toMutableList()
            )
        }
    }

    private fun playable(id: String, title: String, subtitle: String? = null) =
        MediaBrowserCompat.MediaItem(description(id, title, subtitle), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

    private fun description(id: String, title: String, subtitle: String? = null) =
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).setSubtitle(subtitle).build()

    companion object {
        // The same id is used for startForeground and for notify, so each publish replaces the one
        // notification.
        const val NOTIFICATION_ID = 1003
        const val CHANNEL_ID = "playback"
        const val ROOT = "__ROOT__"
        const val ACTION_TOGGLE_PAUSE = "com.pelnotra.music.app.togglepause"
        const val ACTION_PLAY = "com.pelnotra.music.app.play"
        const val ACTION_PAUSE = "com.pelnotra.music.app.pause"
        const val ACTION_SKIP = "com.pelnotra.music.app.skip"
        const val ACTION_REWIND = "com.pelnotra.music.app.rewind"
        const val ACTION_STOP = "com.pelnotra.music.app.stop"

        /** Leaves the foreground and keeps the notification, now showing the paused state. */
        fun clearNotification(browser: MusicPlayerServiceBrowser) {
            ServiceCompat.stopForeground(browser, ServiceCompat.STOP_FOREGROUND_DETACH)
            browser.isForegroundActive = false
            // publishState reads the player again: if it is still playing, the service goes back
            // into the foreground.
            browser.publishState()
        }
    }
}

/** The song a media item's metadata carries. */
fun MediaMetadata.toSongData(): SongData? = c_2.K(this)
