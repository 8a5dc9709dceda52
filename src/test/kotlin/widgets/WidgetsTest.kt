/*
 * Tests the app's home-screen widget providers under Robolectric, using the shadow
 * AppWidgetManager in place of a launcher. Each test binds a fresh widget id to a provider and
 * broadcasts APPWIDGET_UPDATE to it. It then reads the view the shadow inflated for that id and
 * clicks buttons on it. Checks wait on both the music controller's player state and the redrawn
 * view, because the provider and the player update the widget after the click returns. Only a test
 * that calls playing() gets a controller, and tearDown releases its player. The last test instead
 * drives the add-widget activity, first with pinning supported and then without.
 */
package widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidget02Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget03Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget04Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget05Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget06Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidgetsProvider
import com.pelnotra.music.app.service.music.MusicController
import di.pausedOn
import di.waitFor
import mediastore.libraryOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home-screen widgets: placed as a launcher places them, drawn from the player, their buttons pressed. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Getters re-read on every access, so each use gets the current application and the shadow of
     * its AppWidgetManager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Set only by playing(); it stays null in a test that plays nothing, and then tearDown
     * releases nothing.
     */
    private var music: MusicController? = null
    /**
     * JUnit makes a new instance for each test method, so ids restart at 1 in every test and only
     * grow within one.
     */
    private var nextId = 1

    @After
    fun tearDown() {
        music?.playback?.player?.release()
    }

    /** Binds a new widget of [provider] and sends it the launcher's APPWIDGET_UPDATE; returns its drawn view. */
    private fun place(provider: Class<out AppWidgetProvider>): View {
        // A new id per call keeps widgets placed in one loop from sharing, and overwriting, one
        // drawn view.
        val id = nextId++
        manager.bindAppWidgetId(id, ComponentName(app, provider))
        // setClass makes the broadcast explicit, so only this provider receives it; the ids extra
        // names the one widget to draw.
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        // The view for the id may not exist when sendBroadcast returns, so this waits for the
        // shadow to hold one before reading it.
        waitFor { manager.getViewFor(id) != null }
        return manager.getViewFor(id)
    }

    private fun View.title() = findViewById<TextView>(R.id.widget_title)!!.text.toString()
    /**
     * createdFromResId is the drawable resource the ImageView was set from, which lets icons be
     * compared with R.drawable ids.
     */
    private fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id)!!.drawable).createdFromResId
    /**
     * performClick returns true only when a click listener ran, so a button the provider left
     * without one fails here.
     */
    private fun View.press(id: Int) = assertTrue(findViewById<View>(id)!!.performClick())

    private fun playing(vararg titles: String): MusicController =
        pausedOn(libraryOf(temp.root, *titles)).also { music = it }

    @Test
    fun eachWidgetShowsTheCurrentSong() {
        // With songs A and B queued, every widget is expected to show A, the first title.
        playing("A", "B")
        for (provider in listOf(
            MusicWidgetsProvider::class.java, MusicWidget02Provider::class.java, MusicWidget03Provider::class.java,
            MusicWidget04Provider::class.java, MusicWidget05Provider::class.java, MusicWidget06Provider::class.java
        )) {
            val view = place(provider)
            // The provider's name is the failure message, naming which widget drew the wrong
            // title.
            assertEquals(provider.simpleName, "A", view.title())
        }
    }

    @Test
    fun anEmptyWidgetWhenNothingPlays() {
        // No controller exists in this test, so each provider is expected to fall back to the
        // no-song string.
        for (provider in listOf(MusicWidgetsProvider::class.java, MusicWidget03Provider::class.java, MusicWidget06Provider::class.java)) {
            assertEquals(app.getString(R.string.widget_no_song), place(provider).title())
        }
    }

    @Test
    fun nextAndPreviousSkipAndGoBack() {
        val music = playing("A", "B")
        // All three widgets share one controller; each iteration ends back on A, so the next
        // widget starts from the same song.
        for (provider in listOf(MusicWidgetsProvider::class.java, MusicWidget02Provider::class.java, MusicWidget03Provider::class.java)) {
            val view = place(provider)
            view.press(R.id.widget_next)
            waitFor { music.getCurrentSong()?.title == "B" }
            // The player redraws the widget with the new song.
            waitFor { view.title() == "B" }
            view.press(R.id.widget_previous)
            waitFor { music.getCurrentSong()?.title == "A" && view.title() == "A" }
        }
    }

    @Test
    fun playPauseTogglesAndTheIconFollows() {
        val music = playing("A", "B")
        for (provider in listOf(MusicWidget04Provider::class.java, MusicWidget05Provider::class.java, MusicWidget06Provider::class.java)) {
            // Each widget starts from the first song's start (the song plays on while the test waits).
            music.playback.player.seekTo(0, 0L)
            val view = place(provider)
            // The controller starts paused, so a newly placed widget must show the play icon
            // before any press.
            assertEquals(R.drawable.ic_player_play, view.icon(R.id.widget_play_pause))
            view.press(R.id.widget_play_pause)
            waitFor { music.playback.isPlaying() && view.icon(R.id.widget_play_pause) == R.drawable.ic_player_pause }
            view.press(R.id.widget_play_pause)
            // A second press must reverse the first, with both the player state and the icon
            // returning to play.
            waitFor { !music.playback.isPlaying() && view.icon(R.id.widget_play_pause) == R.drawable.ic_player_play }
        }
    }

    @Test
    fun widget03ShufflesAndCyclesRepeat() {
        val music = playing("A", "B")
        val player = music.playback.player
        val view = place(MusicWidget03Provider::class.java)
        // Defaults are asserted first, so the later shuffle and repeat states can only come from
        // the widget's presses.
        assertFalse(player.shuffleModeEnabled)
        view.press(R.id.widget_shuffle)
        waitFor { player.shuffleModeEnabled && view.icon(R.id.widget_shuffle) == R.drawable.ic_shuffle_on }
        assertEquals(Player.REPEAT_MODE_OFF, player.repeatMode)
        // Repeat goes OFF, then ALL, then ONE, one step per press.
        view.press(R.id.widget_repeat)
        waitFor { player.repeatMode == Player.REPEAT_MODE_ALL }
        view.press(R.id.widget_repeat)
        waitFor { player.repeatMode == Player.REPEAT_MODE_ONE && view.icon(R.id.widget_repeat) == R.drawable.ic_repeat_one }
    }

    /** The add-widget screen's buttons ask the launcher to pin each widget; its answer reaches the pinned receiver. */
    @Test
    fun theAddWidgetScreenPinsEachWidget() {
        // With pin support on, each button's pin request goes through and a widget is bound to
        // that button's provider.
        manager.setRequestPinAppWidgetSupported(true)
        val screen = org.robolectric.Robolectric.buildActivity(com.pelnotra.music.app.ui.activity.AddWidgetActivity::class.java).setup()
        val b = screen.get().contentBinding!!
        val pins = screen.get().getSystemService(AppWidgetManager::class.java)!!
        for ((button, provider) in listOf(
            b.btnAddWidget to MusicWidgetsProvider::class.java, b.btnAddWidget02 to MusicWidget02Provider::class.java,
            b.btnAddWidget03 to MusicWidget03Provider::class.java, b.btnAddWidget04 to MusicWidget04Provider::class.java,
            b.btnAddWidget05 to MusicWidget05Provider::class.java, b.btnAddWidget06 to MusicWidget06Provider::class.java
        )) {
            button.performClick()
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Widget added" }
            // Clearing the toast keeps the next iteration's wait from passing on the previous
            // button's toast.
            org.robolectric.shadows.ShadowToast.reset()
            // Exactly one id per provider means each button pinned its own widget once and no
            // other.
            assertEquals(provider.simpleName, 1, pins.getAppWidgetIds(ComponentName(app, provider)).size)
        }
        manager.setRequestPinAppWidgetSupported(false)
        // With pin support off, the same kind of button is expected to open the tutorial dialog
        // instead.
        b.btnAddWidget05.performClick()
        // Runs the pending main-looper work, so the dialog's fragment is added before it is looked
        // up by tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("TutorialDialog") is com.pelnotra.music.app.ui.dialog.TutorialDialog)
        screen.pause().stop().destroy()
    }
}
