/*
 * Robolectric tests for the player bottom sheet on PermissionActivity and for the RatingUsDialog
 * and FeedbackDialog fragments. Songs are audio files made by libraryOf under a temporary folder.
 * They reach the sheet through the music controller taken from component(), either queued while
 * the screen runs or passed to pausedOn before it is built. drag sends a synthetic finger gesture
 * through the window's decor view, so the sheet behaves as it does under a real touch. Each test
 * takes its activity down through pause, stop and destroy. tearDown then releases the controller's
 * player, which belongs to the shared component rather than to any screen.
 */
package settings

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ui.callbacks.BottomSheetStateHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.dialog.FeedbackDialog
import com.pelnotra.music.app.fragments.dialog.RatingUsDialog
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import di.component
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SheetAndDialogsTest {
    /**
     * Holds the generated songs, and is deleted after each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Destroying the activities does not reach this player, so it is released here for each test.
     */
    @After
    fun tearDown() = component().musicController.get().playback.player.release()

    /** Drags [view] by [dy] pixels from its middle, in small moves, as a finger does. */
    private fun drag(root: View, view: View, dy: Float) {
        // Window coordinates match what the decor view expects, because drag dispatches through
        // the window root.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // All events share one down time and their event times step by 10 ms, as one continuous
        // gesture would.
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Twenty equal moves. With dy = -400, each step is -20 px and the last move lands at y -
        // 400.
        for (i in 1..20) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0))
        }
        // UP comes 20 ms after the last move (220 against 200) and is placed at the full offset.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + dy, 0))
    }

    @Test
    fun theMiniPlayerHidesWhileNothingIsQueuedAndComesBackWithTheFirstSong() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        // With nothing queued, the sheet ends up hidden.
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN }
        // Queues a single song, "A", which should bring the sheet back collapsed.
        component().musicController.get().playSongList(libraryOf(temp.root, "A"))
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED }
        // Collapsed from hidden, the sheet cannot be swiped away.
        assertFalse(activity.bottomSheetBehavior!!.isHideable)
        // Expand (any kind past 1) opens the full player; hide (0) takes the sheet away.
        BottomSheetStateHandler(activity.mBaseBinding, activity, 2).invoke()
        // The state change runs through the sheet's settle, so it is waited on.
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED }
        BottomSheetStateHandler(activity.mBaseBinding, activity, 0).invoke()
        waitFor { activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN }
        screen.pause().stop().destroy()
    }

    @Test
    fun draggingTheMiniPlayerUpOpensThePlayerAndCountsItAndTheBreakAdFallsThrough() {
        // Two songs are loaded before the screen is built, so the sheet comes up collapsed and
        // showing the first song.
        pausedOn(libraryOf(temp.root, "A", "B"))
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        val behavior = activity.bottomSheetBehavior!!
        waitFor { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        // The counter is a static on the application class, so the test compares against the value
        // before the drag, not against zero.
        val count = MediaPlayerApplication.playerExpandCount
        val mini = activity.playerBottomSheet!!.binding!!.miniPlayer
        // A negative dy drags upwards, by half the root view's height.
        drag(activity.window.decorView, mini.root, -mini.root.rootView.height / 2f)
        waitFor { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        // Exactly one increment for the single drag.
        assertEquals(count + 1, MediaPlayerApplication.playerExpandCount)
        assertTrue(MediaPlayerApplication.playerExpanded)
        // The drag's one ad check ran (no ad loads, so the sheet stays open) and the sheet is recorded as expanded.
        assertFalse(activity.bottomSheetReady)
        assertFalse(activity.hasBottomSheet)
        // The mini player still shows the first song of the library.
        assertEquals("A", mini.txtTitle.text.toString())
        // Collapsed again, the sheet is recorded as collapsed.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Setting the state directly collapses the sheet without a gesture.
        waitFor { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertTrue(activity.hasBottomSheet)
        screen.pause().stop().destroy()
    }

    @Test
    fun theOlderRateUsDialogFollowsTheScoreAndTellsItsCallerWhenItCloses() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        var closed = false
        // The trailing lambda is the dialog's close callback. It only sets closed, which the test
        // waits on.
        val dialog = RatingUsDialog { closed = true }
        // showNow commits at once, so the binding can be read on the next line.
        dialog.showNow(activity.supportFragmentManager, "RatingUsDialog")
        val binding = dialog.getBinding()
        // No score yet: the button waits.
        assertFalse(binding.ratingButton.isEnabled)
        assertEquals(activity.getString(R.string.text_rate_title_default), binding.tvRatingTitle.text.toString())
        // Setting the rating in code triggers the same change handling as a touch would.
        binding.ratingBar.rating = 2f
        assertTrue(binding.ratingButton.isEnabled)
        assertEquals(activity.getString(R.string.text_rate_title_cry), binding.tvRatingTitle.text.toString())
        // The top score changes the button's label.
        binding.ratingBar.rating = 5f
        assertEquals(activity.getString(R.string.text_rate_on_gg), binding.ratingButton.text.toString())
        binding.ratingButton.performClick()
        // The dialog closes after the click, possibly through a posted dismissal, so the test
        // waits for the callback.
        waitFor { closed }
        screen.pause().stop().destroy()
    }

    @Test
    fun theOlderFeedbackDialogSendsOnlyAWrittenNoteByMail() {
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = screen.get()
        val dialog = FeedbackDialog()
        dialog.showNow(activity.supportFragmentManager, "FeedbackDialog")
        val binding = dialog.getBinding()
        // An empty note sends nothing and the dialog stays.
        binding.tvSend.performClick()
        assertTrue(dialog.isAdded)
        binding.etForm.setText("The queue skips a song")
        binding.tvSend.performClick()
        // No Gmail here: the chooser over the e-mail apps opens, carrying the note and the device lines.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Exactly one recipient, taken from the app's own address string.
        assertEquals(listOf(activity.getString(R.string.email_admin)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The note comes first and the device lines follow it, so only the start is compared.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("The queue skips a song"))
        // After sending, the dialog dismisses itself.
        waitFor { !dialog.isAdded }
        screen.pause().stop().destroy()
    }
}
