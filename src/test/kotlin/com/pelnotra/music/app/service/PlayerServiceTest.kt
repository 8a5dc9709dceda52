package com.pelnotra.music.app.service

import di.waitFor
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.media3.exoplayer.ExoPlayer
import app.event.EventBus
import app.prefs.AppPreferences
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.service.music.MusicPlayerServiceBrowser
import events.SongsRemoved
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<MusicPlayerServiceBrowser>
    private lateinit var service: MusicPlayerServiceBrowser
    private lateinit var player: ExoPlayer

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("player", Context.MODE_PRIVATE)
        AppPreferences.preferences.edit().putInt("filter_song", 0).apply()
        listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, title -> writeTaggedWav(temp.root, "$i.wav", title, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        controller = Robolectric.buildService(MusicPlayerServiceBrowser::class.java)
        service = controller.get()
        controller.create()
        player = service.playback.player
    }

    @After
    fun tearDown() {
        controller.destroy()
        player.release()
    }


    private fun title() = player.currentMediaItem?.mediaMetadata?.title?.toString()

    @Test
    fun sessionPlaysFromAChosenSongAndSkips() {
        val controls = service.sessionCallback
        controls.onPlayFromMediaId("song:2", null)
        waitFor { player.isPlaying }
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), List(player.mediaItemCount) { player.getMediaItemAt(it).mediaMetadata.title.toString() })
        assertEquals("Bravo", title())
        // the notification is in the foreground while playing, with the song on it
        assertEquals(1003, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Bravo", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        // the start counts in the history
        waitFor { runBlocking { service.historyUseCase.getRecentlySongs().any { it.title == "Bravo" } } }
        controls.onPause()
        waitFor { !player.isPlaying }
        assertTrue(!service.isForegroundActive)
        controls.onSkipToNext()
        waitFor { title() == "Charlie" }
        controls.onSkipToPrevious()
        waitFor { title() == "Bravo" }
        controls.onSeekTo(1500)
        waitFor { player.currentPosition == 1500L }
    }

    @Test
    fun hiddenSongsLeaveTheQueue() {
        service.sessionCallback.onPlayFromMediaId("song:1", null)
        waitFor { player.isPlaying }
        player.pause()
        val alpha = service.getCurrentSong()!!
        assertEquals("Alpha", alpha.title)
        runBlocking { EventBus.post(SongsRemoved(listOf(alpha), false)) }
        waitFor { player.mediaItemCount == 2 }
        assertEquals("Bravo", title())
    }

    @Test
    fun headsetClicksToggleSkipOrGoBack() {
        fun click(times: Int): String? {
            repeat(times) {
                val down = KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)
                MediaButtonIntentReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, down))
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            return shadowOf(app).nextStartedService?.action
        }
        assertEquals(MusicPlayerServiceBrowser.ACTION_TOGGLE_PAUSE, click(1))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(MusicPlayerServiceBrowser.ACTION_SKIP, click(2))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(MusicPlayerServiceBrowser.ACTION_REWIND, click(3))
    }

    @Test
    fun serviceActionsDriveThePlayer() {
        service.sessionCallback.onPlayFromMediaId("song:1", null)
        waitFor { player.isPlaying }
        service.onStartCommand(Intent(MusicPlayerServiceBrowser.ACTION_TOGGLE_PAUSE), 0, 1)
        waitFor { !player.isPlaying }
        // audio runs faster than real time here: back to the first song before skipping
        player.seekTo(0, 0)
        service.onStartCommand(Intent(MusicPlayerServiceBrowser.ACTION_SKIP), 0, 2)
        waitFor { title() == "Bravo" }
    }
}
