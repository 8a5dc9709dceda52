/*
 * Drives the now-playing screens against a two-song library, "A" then "B", with playback set up
 * paused on them by pausedOn before each test. openPlayer builds the player activity from an
 * explicit intent. page() turns its pager and drains the main looper, so the page fragment tagged
 * "f" plus its index can be looked up at once. The tests check the mini player header, the song,
 * lyric and queue pages, the style setting that picks the song page class, the bottom sheet on
 * another activity, and the song and queue dialogs. Each test tears down its own screen, and
 * tearDown releases the player.
 */
package screens

import di.pausedOn
import di.waitFor
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.data.SongData
import app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle6ProFragment
import com.pelnotra.music.app.ui.dialog.EditLyricSongDialog
import com.pelnotra.music.app.ui.dialog.QueueSongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongInformationDialog
import databinding.LyricDialogBinding
import di.component
import mediastore.MediaStoreProvider
import mediastore.libraryOf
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
import java.time.Duration

/** The now-playing screens: the player screen with its pages, and the dialogs of the queue and song menus. */
@RunWith(RobolectricTestRunner::class)
class BScreensTest {
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var music: MusicController
    /**
     * songs[0] is "A" and songs[1] is "B", as the dialog title checks below assert.
     */
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        songs = libraryOf(temp.root, "A", "B")
        // The queue holds A and B with A current, as the header and queue checks below expect.
        music = pausedOn(songs)
    }

    @After
    fun tearDown() {
        music.playback.player.release()
    }



    private fun openPlayer() = Robolectric.buildActivity(
        PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
    ).setup()

    private fun page(activity: PlayMusicActivity, page: MusicPageData): Fragment? {
        activity.contentBinding!!.viewPager.setCurrentItem(page.page, false)
        // Idling runs the queued main-thread work, so the pager's fragment transaction commits
        // before the tag lookup. The result is null if that page was never made.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("f${page.page}")
    }

    @Test
    fun thePlayerScreenShowsThePlayingSongAndItsSongLyricAndQueuePages() {
        val screen = openPlayer()
        val activity = screen.get()
        val header = activity.contentBinding!!.miniPlayer
        waitFor { header.txtTitle.text.toString() == "A" }
        // Three pages: song, lyric and queue.
        assertEquals(3, activity.contentBinding!!.viewPager.adapter!!.itemCount)

        val song = page(activity, MusicPageData.Song) as PageSongFragment
        waitFor { song.binding!!.tvTitle.text.toString() == "A" }
        assertEquals("Ann", song.binding!!.tvArtist.text.toString())
        // Next moves playback to B, and both the header and the song page must follow it.
        header.btnNext.performClick()
        waitFor { header.txtTitle.text.toString() == "B" && song.binding!!.tvTitle.text.toString() == "B" }

        val lyric = page(activity, MusicPageData.Lyric) as PageLyricFragment
        // Only checks that some lyric text shows, not what it says.
        waitFor { lyric.binding!!.tvLyric.text.isNotEmpty() }

        val queue = page(activity, MusicPageData.Queue) as PageQueueFragment
        // Queue rows are cast to QueueSongDataModel. Skipping to B keeps both songs in the queue,
        // and the info reads "2/2" with B, the second of two, current.
        waitFor { queue.adapter.items.map { (it as app.songs.QueueSongDataModel).songData.title } == listOf("A", "B") }
        assertEquals("2/2", queue.binding!!.tvQueueInfo.text.toString())
        // This class keeps no list of opened screens, so each test takes its activity through the
        // lifecycle itself.
        screen.pause().stop().destroy()
    }

    @Test
    fun aScreensPlayerSheetExpandsToTheSongPage() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        // The expand button of the mini player inside this activity's player bottom sheet.
        activity.playerBottomSheet!!.binding!!.miniPlayer.btnExpand.performClick()
        // The sheet's state reaches expanded after the tap, so it is awaited.
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED }
        val pages = activity.playerBottomSheet!!.childFragmentManager
        // The sheet's pages live in its child fragment manager, and f0 is the song page. A missing
        // page makes toString() give "null", so the wait keeps going until A is bound.
        waitFor { (pages.findFragmentByTag("f0") as? PageSongFragment)?.binding?.tvTitle?.text.toString() == "A" }
        screen.pause().stop().destroy()
    }

    @Test
    fun theSongPageFollowsThePlayerStyleSetting() {
        // With style_music7 the song page is a PageSongStyle6ProFragment, and the cast below
        // depends on it.
        AppPreferences.setSelectedMusicPlayerStyle("style_music7")
        val screen = openPlayer()
        val song = page(screen.get(), MusicPageData.Song) as PageSongStyle6ProFragment
        waitFor {
            song.binding!!.tvTitle.text.toString() == "A"
        }
        screen.pause().stop().destroy()
        // Puts the style back to style_music1 once the screen is destroyed.
        AppPreferences.setSelectedMusicPlayerStyle("style_music1")
    }

    @Test
    fun theSongAndQueueMenusOpenOnThePlayerScreen() {
        val screen = openPlayer()
        val fm = screen.get().supportFragmentManager
        // Each dialog is built with its song and shown on the player screen's fragment manager.
        // Idling lets the show transaction run before the binding is read.
        val info = SongInformationDialog(songs[0]).also { it.show(fm, "SongInformationDialog") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("A", info.requireBinding().title.text.toString())
        info.dismiss()

        val more = QueueSongMoreDialog(songs[1]).also { it.show(fm, "QueueSongMoreDialog") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("B", more.getBinding()!!.tvTitle.text.toString())
        // Removing B leaves only A in the queue, and the dialog closes, after which its binding
        // reads null.
        more.getBinding()!!.removeFromQueue.performClick()
        waitFor { music.getQueueSongs().map { it.title } == listOf("A") && more.getBinding() == null }

        var saved: SongData? = null
        // The callback records the song the dialog reports on save.
        val edit = EditLyricSongDialog(songs[0]) { saved = it }.also { it.show(fm, "EditLyricSongDialog") }
        shadowOf(Looper.getMainLooper()).idle()
        val lyricView = edit.requireView()
        // bind wraps the dialog's existing views, so both bind calls reach the same edit text and
        // save button.
        LyricDialogBinding.bind(lyricView).lyricsEdit.setText("la la")
        LyricDialogBinding.bind(lyricView).btnSave.performClick()
        waitFor { saved == songs[0] }
        screen.pause().stop().destroy()
    }
}
