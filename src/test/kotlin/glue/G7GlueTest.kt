/*
 * Checks that particular dispatch paths on the player and paywall screens, and the footer of the
 * select-hidden-songs screen, reach a visible result. openPlayerOnSongA writes one WAV, serves it
 * through MediaStoreProvider, starts a matching SongData on the shared MusicController and pauses
 * it before building PlayMusicActivity, so the player opens on song "A" without playing. The
 * controller is kept in music so tearDown can release its player. The paywall tests build
 * PWActivity with an "Icon" placement, press close and read the result code recorded on the
 * activity. There is no @Before, so each test sets up only what it uses.
 */
package glue

import di.waitFor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.data.SongData
import app.dispatch.DispatchRunnable
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.dialog.EditLyricSongDialog
import databinding.LyricDialogBinding
import di.component
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import kotlinx.coroutines.runBlocking
import java.time.Duration

/**
 * G7's glue: app.dispatch.DispatchRunnable (24 lyric page, 23 break interstitial), app.tasks.DispatchRunnable
 * (6 paywall), and the select-hidden-songs screen (ActionCollector 10, SelectSongActionHandler).
 */
@RunWith(RobolectricTestRunner::class)
class G7GlueTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * A getter, so the application is fetched each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Stays null in tests that never open the player, so tearDown's safe calls skip the release
     * there.
     */
    private var music: MusicController? = null

    @After
    fun tearDown() {
        music?.playback?.player?.release()
    }


    private fun openPlayerOnSongA(): PlayMusicActivity {
        writeTaggedWav(temp.root, "0.wav", "A", "Ann", "First", "Rock", 60)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // The song is built by copying SongData.Empty with the id, tags and path of the written
        // file rather than read from the provider.
        val song = SongData.Empty.copy(id = 1L, title = "A", artist = "Ann", data = temp.root.resolve("0.wav").path, duration = 60_000)
        val controller = component().musicController.get().also { music = it }
        controller.playSongList(listOf(song))
        // Playback starts in the background, so this waits until A is current; pausing next means
        // the player screen opens on a stopped song.
        waitFor { controller.getCurrentSong()?.title == "A" }
        controller.pause()
        return Robolectric.buildActivity(PlayMusicActivity::class.java, Intent(app, PlayMusicActivity::class.java)).setup().get()
    }

    @Test
    fun lyricPageShowsTheLyricTheUserSavesThroughDispatchRunnable24() {
        val player = openPlayerOnSongA()
        // Switching without animation and then idling the main looper lets the pager create the
        // lyric fragment, tagged "f" plus its page index.
        player.contentBinding!!.viewPager.setCurrentItem(MusicPageData.Lyric.page, false)
        shadowOf(Looper.getMainLooper()).idle()
        val page = player.supportFragmentManager.findFragmentByTag("f${MusicPageData.Lyric.page}") as PageLyricFragment
        // A song with no stored lyric shows the no_lyric string.
        waitFor { page.binding!!.tvLyric.text.toString() == app.getString(R.string.no_lyric) }

        val song = player.musicController.getCurrentSong()!!
        // The dialog is shown with an empty callback, so the page's new text has to come through
        // the save path, not through the callback.
        val edit = EditLyricSongDialog(song) {}.also { it.show(player.supportFragmentManager, "EditLyricSongDialog") }
        shadowOf(Looper.getMainLooper()).idle()
        // requireView throws until the dialog's view exists, which is why the looper is idled just
        // above.
        LyricDialogBinding.bind(edit.requireView()).lyricsEdit.setText("la la")
        LyricDialogBinding.bind(edit.requireView()).btnSave.performClick()
        // Saving updates the lyric page in the background, so the text is polled until it reads
        // "la la".
        waitFor { page.binding!!.tvLyric.text.toString() == "la la" }
    }

    @Test
    fun breakInterstitialOverThePlayerLeavesThePlayerAsItWas() {
        val player = openPlayerOnSongA()
        // Turns the break interstitial on so that kind 23 has an ad to try.
        AppPreferences.setInterBreakEnable(true)
        DispatchRunnable(player, 23).run()
        // Runs whatever kind 23 queued on the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // An ad load fails at once: no ad screen opens and the player stays.
        assertNull(shadowOf(player).nextStartedActivity)
        assertFalse(player.isFinishing)
        // The mini player still shows song A.
        assertEquals("A", player.contentBinding!!.miniPlayer.txtTitle.text.toString())
    }

    private fun closePaywall(): PWActivity {
        // setup() takes the paywall through its lifecycle with "Icon" under "extra_placement".
        val paywall = Robolectric.buildActivity(PWActivity::class.java, Intent(app, PWActivity::class.java).putExtra("extra_placement", "Icon")).setup().get()
        paywall.contentBinding!!.btnClose.performClick()
        return paywall
    }

    @Test
    fun paywallCloseLeavesUnpaidThroughDispatchRunnable6() {
        val paywall = closePaywall()
        assertTrue(paywall.isFinishing)
        // With no premium flag set, closing ends the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
    }

    @Test
    fun paywallCloseTellsTheOpenerOfAPurchase() {
        // The test's own call stands for a confirmed purchase.
        AppPreferences.setPremium(true)
        val paywall = closePaywall()
        assertTrue(paywall.isFinishing)
        // The same close now ends with RESULT_OK, so the close path reads the premium flag when it
        // runs.
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
    }

    @Test
    fun selectHiddenSongsUnhidesThePickedSong() {
        // Writes 0.wav titled A and 1.wav titled B.
        listOf("A", "B").forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val hidden = component().hiddenSongUseCase()
        // Stores both library songs as hidden, so the select screen lists two.
        runBlocking { hidden.insertHistorySongs(component().localSongRepository.get().getAllSongs()) }
        val screen = Robolectric.buildActivity(SelectHiddenSongActivity::class.java, Intent(app, SelectHiddenSongActivity::class.java)).setup().get()
        val b = screen.binding!!
        waitFor { screen.songAdapter.itemCount == 2 }
        // With nothing picked the footer's actions are off (ActionLambda 18 on the count).
        assertFalse(b.recoveryText.isEnabled)
        // measure(0, 0) passes unspecified specs; the layout at 720 by 1600 then binds the rows so
        // a holder exists for position 0.
        b.recyclerView.measure(0, 0); b.recyclerView.layout(0, 0, 720, 1600)
        // Clicking row 0 picks song A, which turns the footer's recovery action on.
        b.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { b.recoveryText.isEnabled }
        b.recoveryText.performClick()
        // Recovery unhides the picked song: the list drops to one and the hidden store keeps one.
        waitFor { screen.songAdapter.itemCount == 1 }
        waitFor { runBlocking { hidden.getAllHiddenSongs() }.size == 1 }
    }
}
