/*
 * Robolectric tests that drive the rate dialog on the settings screen and the tutorial dialog on
 * the add-widget screen, using the app's own buttons. fakeReviews replaces the shared
 * ReviewManager factory on ActivityLauncher with one that records every ReviewInfo it launches
 * into launchedReviews. restore puts back the factory captured at construction after each test.
 * rate is the common path: open settings, tap the rate row, pick a star, press rate and check that
 * the dialog closed. Each test then inspects the launched reviews or the activity that was
 * started.
 */
package settings

import android.content.Intent
import app.action.TutorialPageClickListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.AddWidgetActivity
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.dialog.RateDialog
import com.pelnotra.music.app.ui.dialog.TutorialDialog
import di.waitFor
import navigation.ActivityLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The tutorial's pages (the add-widget guide) and the rating: 4-5 go to Play's review flow, lower to feedback. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    /**
     * Read when the test instance is built, before any test swaps it. Because
     * ActivityLauncher.reviewManager is shared, restore needs this value so the fake does not
     * carry into later tests.
     */
    private val realManager = ActivityLauncher.reviewManager
    /**
     * Gets one entry for each launchReviewFlow call, in call order. The tests compare only its
     * size.
     */
    private val launchedReviews = mutableListOf<ReviewInfo>()

    @After
    fun restore() {
        ActivityLauncher.reviewManager = realManager
    }

    /** Play's FakeReviewManager, noting each review flow launched. */
    private fun fakeReviews() {
        // Each call of the factory builds a new FakeReviewManager for the given context. The
        // wrapper delegates everything to it through `by`, so only launchReviewFlow is
        // intercepted.
        ActivityLauncher.reviewManager = { context ->
            val fake = FakeReviewManager(context)
            object : ReviewManager by fake {
                // The fake's task is returned unchanged, and `also` records the info after the
                // launch call.
                override fun launchReviewFlow(activity: android.app.Activity, info: ReviewInfo) =
                    fake.launchReviewFlow(activity, info).also { launchedReviews += info }
            }
        }
    }

    /** Opens the rate dialog from the settings screen's rate row and taps [stars] stars, then rate. */
    private fun rate(stars: Int): SettingActivity {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.contentBinding!!.tvRate.performClick()
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper()
        val dialog = screen.supportFragmentManager.findFragmentByTag("NewRateDialog") as RateDialog
        // Star counts 1 to 5 map to list indexes 0 to 4, so 4 taps star4. A count outside that
        // range throws.
        with(dialog.binding) { listOf(star1, star2, star3, star4, star5) }[stars - 1].performClick()
        assertEquals(stars, dialog.rating)
        dialog.binding.rateButton.performClick()
        ShadowLooper.idleMainLooper()
        // The rate button closes the dialog whatever score was picked.
        assertNull(screen.supportFragmentManager.findFragmentByTag("NewRateDialog"))
        return screen
    }

    @Test
    fun tutorialPagesThroughTheAddWidgetGuide() {
        val screen = Robolectric.buildActivity(AddWidgetActivity::class.java).setup().get()
        screen.contentBinding!!.btnAddWidgetGuide.performClick()
        ShadowLooper.idleMainLooper()
        val tutorial = screen.supportFragmentManager.findFragmentByTag("TutorialDialog") as TutorialDialog
        val binding = tutorial.binding!!
        val pages = screen.resources.getStringArray(R.array.tutorial_pages)
        assertEquals(pages.size, binding.viewPager.adapter!!.itemCount)
        assertEquals(0, binding.viewPager.currentItem)
        // Presses next one more time than there are pages. With 4 pages, five presses must still
        // end on index 3.
        repeat(pages.size + 1) { binding.btnNext.performClick() }
        assertEquals("next stops at the last page", pages.size - 1, binding.viewPager.currentItem)
        binding.btnBack.performClick()
        // From the last page, back moves down one: with 4 pages it goes from 3 to 2.
        assertEquals(pages.size - 2, binding.viewPager.currentItem)
        TutorialPageClickListener(tutorial, 0).onClick(binding.btnClose)
        ShadowLooper.idleMainLooper()
        assertNull(screen.supportFragmentManager.findFragmentByTag("TutorialDialog"))
    }

    @Test
    fun highScoresRunPlaysReviewFlow() {
        fakeReviews()
        // launchedReviews keeps growing across iterations, so the expected size is 5 - stars + 1:
        // 1 after the 5, then 2 after the 4.
        for (stars in listOf(5, 4)) {
            val screen = rate(stars)
            // The review flow ends in a Play Task, so the launch is awaited instead of checked
            // straight away.
            waitFor { launchedReviews.size == 5 - stars + 1 }
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    @Test
    fun lowScoresOpenTheFeedbackScreen() {
        fakeReviews()
        // Each score builds a new settings screen. nextStartedActivity takes the intent it returns
        // off the queue, so each check sees only that score's launch.
        for (stars in 1..3) {
            val screen = rate(stars)
            assertEquals(FeedbackActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        }
        // None of the low scores reached the review flow.
        assertTrue(launchedReviews.isEmpty())
    }

    @Test
    fun cancelClosesTheDialogWithNoScore() {
        fakeReviews()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.contentBinding!!.tvRate.performClick()
        ShadowLooper.idleMainLooper()
        (screen.supportFragmentManager.findFragmentByTag("NewRateDialog") as RateDialog).binding.cancelButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(screen.supportFragmentManager.findFragmentByTag("NewRateDialog"))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(launchedReviews.isEmpty())
    }

    @Test
    fun withoutPlayTheReviewFallsBackToTheStorePage() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ActivityLauncher.launchReview(screen)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started rather than read again on each poll.
        waitFor { started = started ?: shadowOf(screen).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        // Store links carry the package as the id parameter, so the URI must end with, for
        // example, "id=" followed by the package name.
        assertTrue(started!!.data.toString().endsWith("id=" + screen.packageName))
    }
}
