/*
 * Checks that screen views, playback events, events from three logging entry points, crash reports
 * and push messages all end up where they should, mostly in Analytics.events, a shared list of
 * (name, parameters) pairs. Every read here locks on that list and copies or searches it inside
 * the lock, and the @Before empties it so each test counts only its own events. Activities and
 * services run real lifecycles through Robolectric. The playback test polls with waitFor, because
 * play and pause events appear only after the player has acted.
 */
package analytics

import android.content.Intent
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.firebase.messaging.RemoteMessage
import com.pelnotra.music.app.service.FCMService
import com.pelnotra.music.app.ui.activity.most_player.MostPlayerActivity
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteActivity
import di.waitFor
import mediastore.libraryOf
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

/** Screen names, logged events and push messages, through the program's own classes and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * Gives the playback test a folder for the song files that libraryOf writes; JUnit deletes it
     * after each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * The list outlives single tests, so without this a test would see the events of earlier ones
     * and exact list comparisons would fail.
     */
    @Before
    fun clear() = synchronized(Analytics.events) { Analytics.events.clear() }

    /**
     * Returns (screen_name, screen_class) for each screen_view in log order, built inside the lock
     * so no logger can change the list while it is filtered.
     */
    private fun screenViews() = synchronized(Analytics.events) {
        Analytics.events.filter { it.first == "screen_view" }.map { it.second["screen_name"] to it.second["screen_class"] }
    }

    @Test
    fun eachOpenedScreenReportsItsNameOnceAndAgainAfterAPause() {
        // After setup and an explicit reportScreenView there is exactly one entry, so the two
        // together report the screen once, not twice.
        val favourites = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup()
        favourites.get().reportScreenView()
        assertEquals(listOf("MyFavoriteActivity" to "MyFavoriteActivity"), screenViews())
        // Pausing and resuming adds a second MyFavoriteActivity entry, which is the second item in
        // the list checked below.
        favourites.pause().resume().postResume()
        val mostPlayed = Robolectric.buildActivity(MostPlayerActivity::class.java).setup()
        assertEquals(listOf("MyFavoriteActivity", "MyFavoriteActivity", "MostPlayerActivity"), screenViews().map { it.first })
        mostPlayed.pause().stop().destroy()
        favourites.pause().stop().destroy()
    }

    @Test
    fun playbackEventsReachAnalyticsWithTheirParameters() {
        // The player service, whose player listener logs the playback events.
        val service = Robolectric.buildService(com.pelnotra.music.app.service.music.MusicPlayerServiceBrowser::class.java).create()
        val music = di.component().musicController.get()
        // Parameters of the first event with this name, or null until it has been logged.
        fun logged(name: String) = synchronized(Analytics.events) { Analytics.events.firstOrNull { it.first == name }?.second }
        // libraryOf writes songs A and B into the temp folder, and playSongList starts playing
        // them.
        music.playSongList(libraryOf(temp.root, "A", "B"))
        waitFor { logged("play_song") != null }
        // A set comparison, so a missing or extra parameter fails as well as a wrong one.
        assertEquals(setOf("source", "media_id"), logged("play_song")!!.keys)
        // Ties the event to the song the player actually has loaded.
        assertEquals(music.playback.player.currentMediaItem!!.mediaId, logged("play_song")!!["media_id"])
        music.pause()
        waitFor { logged("pause") != null }
        // The position must be a Long; an Int or String value fails this check.
        assertTrue(logged("pause")!!["position"] is Long)
        service.destroy()
        music.playback.player.release()
    }

    @Test
    fun theOtherNamesLogThroughAnalytics() {
        EventLogger.logEvent("allow_bg_playback_click", bundleOf("button_name" to "grant"))
        app.analytics.AnalyticsHelper.logEvent("inter_loaded")
        AdRevenueTracker.track("IntersAll-Setting", "unit", null, null)
        val events = synchronized(Analytics.events) { Analytics.events.toList() }
        // Events keep the order of the calls, and the tracker logs under the name ad_revenue.
        assertEquals(listOf("allow_bg_playback_click", "inter_loaded", "ad_revenue"), events.map { it.first })
        // The bundle's one entry arrives as the parameter map unchanged.
        assertEquals(mapOf("button_name" to "grant"), events[0].second)
        // The first argument of track is logged as placement.
        assertEquals("IntersAll-Setting", events[2].second["placement"])
        val error = Exception("no fill")
        // The safe call skips a missing reporter, but the !! on the next line fails the test if
        // there is none.
        EventLogger.crashReporter?.recordException(error)
        assertTrue(error in EventLogger.crashReporter!!.recorded)
    }

    @Test
    fun thePushServiceIsDeclaredAndHandlesItsMessages() {
        val app = RuntimeEnvironment.getApplication()
        // Resolving the messaging intent within the app's own package proves the manifest declares
        // FCMService for it.
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(FCMService::class.java.name, resolved!!.serviceInfo.name)
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val uninstallCheck = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("adjust_purpose", "uninstall detection").build()
        assertTrue(Util.isAdjustUninstallDetectionPayload(uninstallCheck.data))
        // Both an uninstall-detection payload and an empty message go through; the test only needs
        // neither to throw.
        service.onMessageReceived(uninstallCheck)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").build())
        service.onNewToken("token-1")
        // The new token is handed on to Adjust as its push token.
        assertEquals("token-1", Adjust.pushToken)
    }
}
