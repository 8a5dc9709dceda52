/*
 * Robolectric tests start PermissionActivity and work its player bottom sheet through real views.
 * The first test checks the mini player's title, artist and buttons against MusicController and
 * its ExoPlayer. The second checks the expanded sheet's tab row against its ViewPager. setUp
 * writes songs A and B with libraryOf before it fetches the controller, and tearDown releases the
 * player. Each test ends by driving the activity through pause, stop and destroy.
 */
package com.pelnotra.music.app.ui.dialog

import di.waitFor
import app.data.SongData
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerBottomSheetTest {
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        songs = libraryOf(temp.root, "A", "B")
        music = component().musicController.get()
    }

    @After
    fun tearDown() {
        music.playback.player.release()
    }


    @Test
    fun aScreensMiniPlayerShowsThePlayingSongAndItsButtonsControlThePlayer() {
        val player = music.playback.player
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        // The !! operators fail the test at once if the activity has no bottom sheet or the
        // sheet's binding is not yet set.
        val mini = activity.playerBottomSheet!!.binding!!.miniPlayer
        music.playSongList(songs)
        // Audio runs faster than real time here: the sheet shows whichever song the player holds.
        waitFor { player.isPlaying && mini.txtTitle.text.toString() == music.getCurrentSong()?.title }
        // The artist is expected to be Ann for whichever song is current.
        assertEquals("Ann", mini.txtArtist.text.toString())
        mini.btnPlayPause.performClick()
        waitFor { !player.isPlaying }
        // The title shown before Next is stored, so the wait below passes only once the sheet
        // shows a different song that also matches the controller.
        val before = mini.txtTitle.text.toString()
        mini.btnNext.performClick()
        waitFor { mini.txtTitle.text.toString() != before && mini.txtTitle.text.toString() == music.getCurrentSong()?.title }
        mini.btnPlayPause.performClick()
        waitFor { player.isPlaying }
        mini.btnExpand.performClick()
        // The sheet reaches STATE_EXPANDED only after the click is handled, so its state is
        // polled.
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED }
        screen.pause().stop().destroy()
    }

    /** The expanded sheet's tabs name its pages and a tap turns the pager to the tab's page. */
    @Test
    fun theSheetsTabsTurnItsPages() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val sheet = screen.get().playerBottomSheet!!.binding!!
        sheet.miniPlayer.btnExpand.performClick()
        val tabs = sheet.rvTabs
        // The tab list is measured and laid out at a fixed 2000 by 2000, which gives it room to
        // bind its first three rows. Without that layout, findViewHolderForAdapterPosition has no
        // holders to return.
        val size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        tabs.measure(size, size)
        tabs.layout(0, 0, 2000, 2000)
        // The !! operator fails the test if any of positions 0 to 2 has no bound row.
        val rows = (0..2).map { tabs.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Song", "Lyrics", "Queue"), rows.map { it.findViewById<TextView>(R.id.text)!!.text.toString() })
        // Tapping Queue and then Lyrics moves the pager to 2 and then to 1. This shows the page
        // follows the tapped position rather than simply stepping forward.
        rows[2].performClick()
        assertEquals(2, sheet.viewPager.currentItem)
        rows[1].performClick()
        assertEquals(1, sheet.viewPager.currentItem)
        screen.pause().stop().destroy()
    }
}
