/*
 * Runs MusicPlayerServiceBrowser under Robolectric with three tagged 30-long WAV files and checks
 * it from the outside. It covers the media session callback, the foreground notification, the
 * start-command actions, the headset button receiver, a SongsRemoved event on the event bus, and a
 * full path from a tap in MainActivity. Each test calls create() itself, so the test that starts
 * from the activity can hand the service the intent the program sent. The player under test is the
 * service's own, reached through playback. tearDown destroys any activity, then the service, then
 * releases that player.
 */
package com.pelnotra.music.app.service

import di.waitFor
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import org.robolectric.android.controller.ActivityController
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
import org.junit.Assert.assertNull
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
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("player", Context.MODE_PRIVATE)
        AppPreferences.preferences.edit().putInt("filter_song", 0).apply()
        listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, title -> writeTaggedWav(temp.root, "$i.wav", title, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /** Creates the service as the system does for [intent]. */
    private fun create(intent: Intent? = null) {
        // buildService(...).create() runs only onCreate; the tests that need onStartCommand call
        // it by hand.
        controller = Robolectric.buildService(MusicPlayerServiceBrowser::class.java, intent).create()
        service = controller.get()
        player = service.playback.player
    }

    @After
    fun tearDown() {
        main?.destroy()
        controller.destroy()
        player.release()
    }


    /**
     * Reads the title from the player's current media item, or gives null when nothing is loaded.
     */
    private fun title() = player.currentMediaItem?.mediaMetadata?.title?.toString()

    @Test
    fun sessionPlaysFromAChosenSongAndSkips() {
        create()
        val controls = service.sessionCallback
        // The test expects "song:2" to start Bravo, with all three songs queued in file order.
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
        // Pausing is expected to take the service out of the foreground.
        assertTrue(!service.isForegroundActive)
        controls.onSkipToNext()
        waitFor { title() == "Charlie" }
        controls.onSkipToPrevious()
        waitFor { title() == "Bravo" }
        controls.onSeekTo(1500)
        // Seeks go through the session callback just as skips do, and the player position is
        // polled until it reaches 1500.
        waitFor { player.currentPosition == 1500L }
    }

    @Test
    fun hiddenSongsLeaveTheQueue() {
        create()
        service.sessionCallback.onPlayFromMediaId("song:1", null)
        waitFor { player.isPlaying }
        // While paused, the player stays on Alpha as the current song is read and the removal is
        // posted.
        player.pause()
        val alpha = service.getCurrentSong()!!
        assertEquals("Alpha", alpha.title)
        // The service is expected to drop Alpha from its queue and move on to Bravo, leaving two
        // items.
        runBlocking { EventBus.post(SongsRemoved(listOf(alpha), false)) }
        waitFor { player.mediaItemCount == 2 }
        assertEquals("Bravo", title())
    }

    @Test
    fun headsetClicksToggleSkipOrGoBack() {
        create()
        // Sends the given number of ACTION_DOWN headset-hook events 100 ms apart, then waits 500
        // ms more for the receiver to settle on an action. It returns the action of the next
        // service start the receiver queued.
        fun click(times: Int): String? {
            repeat(times) {
                val down = KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)
                MediaButtonIntentReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, down))
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            return shadowOf(app).nextStartedService?.action
        }
        // One click toggles pause, two clicks skip and three clicks rewind.
        assertEquals(MusicPlayerServiceBrowser.ACTION_TOGGLE_PAUSE, click(1))
        // The quiet gap keeps each series of clicks apart from the one before it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(MusicPlayerServiceBrowser.ACTION_SKIP, click(2))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(MusicPlayerServiceBrowser.ACTION_REWIND, click(3))
    }

    @Test
    fun serviceActionsDriveThePlayer() {
        create()
        service.sessionCallback.onPlayFromMediaId("song:1", null)
        waitFor { player.isPlaying }
        // The service is handed flags 0 and start ids 1 and 2 directly, in place of a real start
        // by the system.
        service.onStartCommand(Intent(MusicPlayerServiceBrowser.ACTION_TOGGLE_PAUSE), 0, 1)
        waitFor { !player.isPlaying }
        // audio runs faster than real time here: back to the first song before skipping
        player.seekTo(0, 0)
        service.onStartCommand(Intent(MusicPlayerServiceBrowser.ACTION_SKIP), 0, 2)
        waitFor { title() == "Bravo" }
    }

    @Test
    fun aSongTappedInTheProgramStartsTheServiceWithItsNotification() {
        // setup() takes the activity through create, start and resume; the controller is kept in
        // main so that tearDown destroys it.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        screen.contentBinding!!.viewPager.setCurrentItem(MainPageData.Songs.page, false)
        var page: PageSongs? = null
        // ViewPager2 tags each page fragment "f" plus its item id, so "f1" is the songs page once
        // it exists. The wait also lasts until its adapter holds three items.
        waitFor { page = screen.supportFragmentManager.findFragmentByTag("f1") as PageSongs?; page?.adapter?.itemCount == 3 }
        // Measuring and laying out the recycler creates the row views; without this,
        // findViewHolderForAdapterPosition would find none.
        val rows = page!!.binding!!.songsRecycler.apply { measure(0, 0); layout(0, 0, 720, 1600) }
        // Row 0 is the hidden-songs header: the tap plays Alpha, and the program starts its player service.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap is expected to start the service by intent. Peeking leaves that start queued, so
        // nextStartedService can take it next.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService
        assertEquals(MusicPlayerServiceBrowser::class.java.name, started.component!!.className)
        // The service is created from the exact intent the program sent.
        create(started)
        assertEquals(1003, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Alpha" to "Ann", shadowOf(notification).contentTitle to shadowOf(notification).contentText)
        // A MediaControllerCompat on the service's session token reads the session's playback
        // state the same way the system would.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat(app, service.sessionToken!!).playbackState.state)
        // Next on the notification reaches the service through the media-button receiver.
        notification.actions.first { it.title == "Next" }.actionIntent.send()
        waitFor { shadowOf(app).peekNextStartedService() != null }
        // The queued intent is handed to the service by hand, because Robolectric does not deliver
        // started services itself; start id 2 follows the first start.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        waitFor { title() == "Bravo" }
        // Hiding the playing song from its row's menu moves the player on to the next one.
        rows.run { measure(0, 0); layout(0, 0, 720, 1600) }
        // Row 2 is Bravo, the song now playing; its remove button opens the SongMoreDialog menu.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.button_remove_item)!!.performClick()
        // The dialog's binding only exists once the dialog is shown, so the wait is on the
        // binding, not just on the fragment.
        waitFor { (screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog?)?.binding != null }
        val menu = (screen.supportFragmentManager.findFragmentByTag("SongMoreDialog") as SongMoreDialog).binding!!.menuList
        // The menu row is found by matching its text to HideMusic's title, then tapped.
        menu.children.first { (it as TextView).text == BottomSheetMenuItem.HideMusic.title }.performClick()
        waitFor { title() == "Charlie" }
        // The program started its service once.
        assertNull(shadowOf(app).peekNextStartedService())
    }
}
