/*
 * Robolectric tests for three lyric features: the lyric page following playback progress, the
 * style 6 song page's seek bar, and the lyrics finder returning a copied lyric. Each test gets
 * songs A and B from libraryOf in a temporary folder and a MusicController from pausedOn. Any
 * activity a test opens is stored in `screen`, and tearDown destroys it. tearDown then restores
 * the default player style and releases the player.
 */
package lyrics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.data.SongData
import app.player.ui.SeekProgress
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.lyrics.LyricsFinderFragment
import com.pelnotra.music.app.lyrics.LyricsViewFinder
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle6ProFragment
import di.pausedOn
import di.waitFor
import mediastore.libraryOf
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
import org.robolectric.android.controller.ActivityController
import util.ResultSender

/** The lyric files: the lyric page's follow (ScrollOrImageTask), style 6's seek bar (SongStyleCollector), the lyrics finder. */
@RunWith(RobolectricTestRunner::class)
class LyricFilesTest {
    /**
     * Each test gets a fresh folder, so the WAV files libraryOf writes never carry over from one
     * test to the next.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>
    /**
     * This is null until openPlayer or the finder test sets it. The ?. chain in tearDown skips it
     * for a test that opens no activity.
     */
    private var screen: ActivityController<*>? = null

    @Before
    fun setUp() {
        // These are ids 1 and 2, both by Ann and 60 000 ms long, in this order.
        songs = libraryOf(temp.root, "A", "B")
        music = pausedOn(songs)
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        // theStyle6PagesSeekBarFollowsTheProgress stores style_music7, so the default style is
        // written back here.
        AppPreferences.setSelectedMusicPlayerStyle("style_music1")
        music.playback.player.release()
    }

    /**
     * This runs every main-looper task that is already due, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume. The controller is kept in
     * `screen` so tearDown can destroy it.
     */
    private fun openPlayer(page: Int): PlayMusicActivity = Robolectric.buildActivity(
        PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
    ).setup().also { screen = it }.get().also {
        // Passing false jumps straight to the page with no smooth scroll, and the idle after it
        // lets the pager attach that page's fragment.
        it.contentBinding!!.viewPager.setCurrentItem(page, false)
        idle()
    }

    /** The page scrolls smoothly; Robolectric draws no frames, so the tests run the scroller's step (computeScroll). */
    @Test
    fun theLyricPageFollowsTheProgressUntilTheUserScrolls() {
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which here
        // is the page index.
        val lyric = openPlayer(MusicPageData.Lyric.page).supportFragmentManager
            .findFragmentByTag("f${MusicPageData.Lyric.page}") as PageLyricFragment
        val b = lyric.binding!!
        // The test waits for the page's own lyric to load first, so that load cannot overwrite the
        // 200 lines set next.
        waitFor { b.tvLyric.text.isNotEmpty() }
        // Two hundred lines make the text much taller than the scroll view, which gives the page a
        // positive distance to scroll.
        b.tvLyric.text = (1..200).joinToString("\n") { "line $it" }
        idle()
        // This is the largest scrollY. For example, text 4000 px tall in an 800 px view gives
        // 3200, and progress 0.5 is then expected near 1600.
        val range = b.tvLyric.height - b.lyricScrollView.height
        lyric.lyricViewModel.progressFlow.value = 0.5f
        // Each poll calls computeScroll to run one step of the scroller, and the ±2 px range
        // allows for rounding.
        waitFor { b.lyricScrollView.computeScroll(); b.lyricScrollView.scrollY in range / 2 - 2..range / 2 + 2 }
        // A drag by the user: the page stops following.
        val t = SystemClock.uptimeMillis()
        // The drag is a down at y 400, a move to y 300 and an up there, at x 100. All three events
        // share one down and event time.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f))
            b.lyricScrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        assertTrue(lyric.isScrollPaused)
        // The position reached by the drag is recorded, and the next progress change must leave it
        // unchanged.
        val held = b.lyricScrollView.scrollY
        lyric.lyricViewModel.progressFlow.value = 0.9f
        idle()
        b.lyricScrollView.computeScroll()
        assertEquals(held, b.lyricScrollView.scrollY)
        // Once the paused state is reset the page follows again. Progress 0.1 of a 3200 px range
        // means about 320 px.
        lyric.resetScrollState()
        lyric.lyricViewModel.progressFlow.value = 0.1f
        waitFor { b.lyricScrollView.computeScroll(); b.lyricScrollView.scrollY in range / 10 - 2..range / 10 + 2 }
    }

    @Test
    fun theStyle6PagesSeekBarFollowsTheProgress() {
        // This stored style makes the song page a PageSongStyle6ProFragment, as the cast on the
        // next line requires.
        AppPreferences.setSelectedMusicPlayerStyle("style_music7")
        val page = openPlayer(MusicPageData.Song.page).supportFragmentManager.findFragmentByTag("f0") as PageSongStyle6ProFragment
        val bar = page.binding!!.seekBar
        // The page must show song A before the bar's starting value of 0 is checked.
        waitFor { page.viewModel.songState.value?.title == "A" }
        assertEquals(0, bar.progress)
        // The page's ViewModel tells its pages the progress (its ticker's event while a song plays).
        page.viewLifecycleOwner.lifecycleScope.launch { page.viewModel.events.emit(SeekProgress(0.5f)) }
        // Progress 0.5 maps to half the bar's max, for example 500 when max is 1000.
        waitFor { bar.progress == bar.max / 2 }
    }

    @Test
    fun theLyricsFinderSearchesTheSongAndReturnsTheCopiedLyric() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screen = it }
        val host = controller.get()
        var result: Bundle? = null
        // This catches the bundle the finder sends under ResultSender.REQUEST_KEY.
        host.supportFragmentManager.setFragmentResultListener(ResultSender.REQUEST_KEY, host) { _, it -> result = it }
        val finder = LyricsFinderFragment().apply {
            arguments = bundleOf("songName" to "A", "artistName" to "Ann", "song" to songs[0].id)
        }
        // The finder is added on the back stack, so the final assertion can confirm it removed
        // itself after returning the lyric.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, finder).addToBackStack(null).commit()
        idle()
        val view = finder.requireView().findViewById<LyricsViewFinder>(R.id.lyric_finder)!!
        // The search query is the song name, the artist and "lyrics" joined with +.
        assertEquals("https://www.google.com/search?q=A+Ann+lyrics", shadowOf(view.webView).lastLoadedUrl)
        val clipboard = host.getSystemService(ClipboardManager::class.java)!!
        // The clip holds a quoted string with an escaped \n. The expected result has the quotes
        // removed and the escape turned into a real newline.
        clipboard.setPrimaryClip(ClipData.newPlainText("lyric", "\"la\\nla\""))
        idle()
        assertEquals("la\nla", result!!.getString("lyric"))
        assertEquals(songs[0].id, result!!.getLong("song"))
        assertTrue(Analytics.events.any { it.first == "lyric_search_done" })
        // The content container is empty, which shows the finder closed after sending its result.
        assertNull(host.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
