package nowplaying

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.data.SongData
import app.player.ui.NextAction
import app.player.ui.PreviousAction
import app.prefs.AppPreferences
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.ui.dialog.StopMusicAfterDialog
import di.component
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Now playing: the song page's buttons, the sleep timer, driver mode. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        val titles = listOf("A", "B")
        titles.forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 60) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        songs = titles.mapIndexed { i, t ->
            SongData.Empty.copy(id = i + 1L, title = t, artist = "Ann", data = temp.root.resolve("$i.wav").path, duration = 60_000)
        }
        music = component().musicController.get()
        music.playSongList(songs)
        waitFor { music.getCurrentSong()?.title == "A" }
        music.pause()
        waitFor { !music.playback.isPlaying() }
    }

    @After
    fun tearDown() {
        AppPreferences.setSelectedMusicPlayerStyle("style_music1")
        music.playback.player.release()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 10_000
        while (!what() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("condition not reached", what())
    }

    /** The player screen as the program opens it, on the song page of player style 5 ("style_music6"). */
    private fun openStyle5(): Pair<ActivityController<PlayMusicActivity>, PageSongStyle5ProFragment> {
        AppPreferences.setSelectedMusicPlayerStyle("style_music6")
        val screen = Robolectric.buildActivity(
            PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
        ).setup()
        screen.get().contentBinding!!.viewPager.setCurrentItem(MusicPageData.Song.page, false)
        idle()
        val page = screen.get().supportFragmentManager.findFragmentByTag("f0") as PageSongStyle5ProFragment
        waitFor { page.binding!!.tvTitle.text.toString() == "A" }
        return screen to page
    }

    @Test
    fun theSongPageButtonsPlayPauseSkipShuffleAndFavourite() {
        val (screen, page) = openStyle5()
        val b = page.binding!!
        b.nextButton.performClick()
        waitFor { music.getCurrentSong()?.title == "B" }
        b.previousButton.performClick()
        waitFor { music.getCurrentSong()?.title == "A" }
        b.resumeAndPause.performClick()
        waitFor { music.playback.isPlaying() }
        b.resumeAndPause.performClick()
        waitFor { !music.playback.isPlaying() }
        val shuffle = music.playback.player.shuffleModeEnabled
        b.shuffleButton.performClick()
        waitFor { music.playback.player.shuffleModeEnabled != shuffle }
        b.favoriteButton.performClick()
        waitFor { page.viewModel.isLoading.value == true }
        screen.pause().stop().destroy()
    }

    /** The page handlers' names mean their buttons: PreviousAction goes back a song, NextAction on. */
    @Test
    fun previousAndNextActionsChangeTheSongAndHasNextFollowsTheQueue() {
        val (screen, page) = openStyle5()
        waitFor { page.viewModel.hasNext.value == true && page.viewModel.hasPrevious.value == false }
        page.viewModel.onEvent(NextAction)
        waitFor { music.getCurrentSong()?.title == "B" }
        waitFor { page.viewModel.hasNext.value == false && page.viewModel.hasPrevious.value == true }
        assertFalse(music.playback.isPlaying())
        page.viewModel.onEvent(PreviousAction)
        waitFor { music.getCurrentSong()?.title == "A" }
        assertFalse(music.playback.isPlaying())
        screen.pause().stop().destroy()
    }

    @Test
    fun theSleepTimerCountsDownOnThePageAndStopsTheMusic() {
        val (screen, page) = openStyle5()
        val row = page.binding!!.sleepTimer
        assertEquals(View.GONE, row.cardSleepTimer.visibility)
        row.tvSleepTimer.performClick()
        idle()
        val dialog = page.childFragmentManager.findFragmentByTag("StopMusicAfterDialog") as StopMusicAfterDialog
        val d = dialog.binding!!
        d.btn15m.performClick()
        d.btnOk.performClick()
        idle()
        assertTrue(dialog.binding == null)
        assertEquals(View.VISIBLE, row.cardSleepTimer.visibility)
        assertEquals(View.GONE, row.tvSleepTimer.visibility)
        assertEquals("15:00", row.tvCountdown.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14).plusSeconds(50))
        assertEquals("0:10", row.tvCountdown.text.toString())
        music.play()
        waitFor { music.playback.isPlaying() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitFor { !music.playback.isPlaying() }
        assertEquals(View.GONE, row.cardSleepTimer.visibility)
        assertEquals(View.VISIBLE, row.tvSleepTimer.visibility)
        screen.pause().stop().destroy()
    }

    /** OK with no length picked keeps the dialog open and sets no timer. */
    @Test
    fun theSleepTimerNeedsALength() {
        val (screen, page) = openStyle5()
        page.binding!!.sleepTimer.tvSleepTimer.performClick()
        idle()
        val dialog = page.childFragmentManager.findFragmentByTag("StopMusicAfterDialog") as StopMusicAfterDialog
        dialog.binding!!.btnOk.performClick()
        idle()
        assertTrue(dialog.binding != null)
        assertEquals(View.GONE, page.binding!!.sleepTimer.cardSleepTimer.visibility)
        dialog.binding!!.btn1h.performClick()
        assertEquals(1, dialog.selectedHours)
        assertEquals(0, dialog.selectedMinutes)
        dialog.binding!!.btnCancel.performClick()
        idle()
        assertTrue(dialog.binding == null)
        assertEquals(View.GONE, page.binding!!.sleepTimer.cardSleepTimer.visibility)
        screen.pause().stop().destroy()
    }
}
