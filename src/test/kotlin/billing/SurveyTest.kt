/*
 * Tests ExitReasonSurveyActivity with BillingClient.testProducts and testPurchases: the trial
 * dialog it opens, answering questions when no subscription is on offer, and a purchase found at
 * start that turns premium on and moves to MainActivity. It also checks that
 * AskBackgroundPlayPermissionDialog logs its click and opens the guide, and how
 * LanguageActivityListener routes survey results. Premium is switched off before each test, and
 * the lists are emptied after. start() must be used instead of a plain setup, so the looper can go
 * idle while the trial dialog is shown.
 */
package billing

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.prefs.AppPreferences
import app.songs.QuestionTypeAdapter
import app.ui.callbacks.ExitSurveyCompleted
import app.ui.callbacks.ExitSurveySkipped
import app.ui.callbacks.LanguageActivityListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.ActivityGuideBgPermission
import com.pelnotra.music.app.ui.activity.IntroActivity
import com.pelnotra.music.app.ui.activity.LanguageActivity
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.exit_reason_survey.ExitReasonSurveyActivity
import com.pelnotra.music.app.ui.activity.exit_reason_survey.QuestionType
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.dialog.AskBackgroundPlayPermissionDialog
import com.pelnotra.music.app.ui.dialog.FreeTrial3DayDialog
import di.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The exit survey over the Play Billing stand-in, and PaywallCallback's background-playback prompt. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun unpaid() {
        AppPreferences.setPremium(false)
    }

    @After
    fun clearStore() {
        // The lists are shared by every test; emptying them keeps one test's product or purchase
        // out of the next.
        BillingClient.testProducts.clear()
        BillingClient.testPurchases.clear()
    }

    /**
     * Looks the dialog up by the tag the survey uses; the result is null once it is gone or before
     * it is shown.
     */
    private fun trialDialog(survey: ExitReasonSurveyActivity) =
        survey.supportFragmentManager.findFragmentByTag("FreeTrial3DayDialog") as FreeTrial3DayDialog?

    /**
     * Starts the survey. The trial dialog's start button pulses without end, so the looper would never be idle:
     * here it pulses once.
     */
    private fun start(): ExitReasonSurveyActivity {
        val controller = Robolectric.buildActivity(ExitReasonSurveyActivity::class.java)
        // Registered on the activity before setup() runs its lifecycle, so the hook is in place
        // when the dialog's view is created; false limits it to this manager's own fragments.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? FreeTrial3DayDialog)?.pulseOutAnimation?.setAnimationListener(null)
            }
        }, false)
        return controller.setup().get()
    }

    /** The survey once billing has looked up the trial: the store has none, so the trial dialog opens without a start. */
    private fun openSurvey(): ExitReasonSurveyActivity {
        val survey = start()
        // The binding is set only once the dialog's view exists.
        waitFor { trialDialog(survey)?.binding != null }
        return survey
    }

    @Test
    fun theTrialDialogOpensWithoutAnOfferAndCloses() {
        val survey = openSurvey()
        val b = trialDialog(survey)!!.binding!!
        assertEquals(app.getString(R.string.free_trial_title), b.tvTitle.text.toString())
        assertFalse(b.animatedView.isEnabled)
        // testProducts is empty, so there is no offer.
        assertNull(survey.offer)
        b.btnClose.performClick()
        survey.supportFragmentManager.executePendingTransactions()
        // After the close click and the pending transaction, the tag no longer finds the dialog.
        assertNull(trialDialog(survey))
    }

    @Test
    fun answeringTheSurveyFindsNoSubscriptionAndStaysFree() {
        val survey = openSurvey()
        val b = survey.binding!!
        val list = b.recyclerView
        // Measuring and laying out makes the RecyclerView create view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // One row for each QuestionType.
        assertEquals(QuestionType.entries.size, list.adapter!!.itemCount)
        // Proceed without an answer does nothing.
        b.btnProceed.performClick()
        // No toast at all is shown.
        assertNull(ShadowToast.getLatestToast())
        // Clicking row 1 selects the second QuestionType in both the activity and the adapter.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(QuestionType.entries[1], survey.selectedQuestion)
        assertEquals(QuestionType.entries[1], (list.adapter as QuestionTypeAdapter).questionType)
        b.btnProceed.performClick()
        // With an answer chosen, proceed tries to buy the trial and, with no product, shows this
        // toast.
        assertEquals(app.getString(R.string.product_error_no_subscription_available), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.premium)
        b.btnNoThanks.performClick()
        // No thanks finishes the survey.
        assertTrue(survey.isFinishing)
    }

    @Test
    fun aPurchaseTheTestSetsTurnsPremiumOnAndOpensMain() {
        // The store knows the trial's product and a purchase of it (set by the test itself).
        BillingClient.testProducts += ProductDetails(app.getString(R.string.iap_trial1), BillingClient.ProductType.SUBS)
        BillingClient.testPurchases += Purchase(listOf(app.getString(R.string.iap_trial1)), "token-trial")
        val survey = start()
        // The survey's own lookup at start finds the purchase without any tap.
        waitFor { AppPreferences.premium }
        assertEquals("token-trial", AppPreferences.pt)
        // The verification server is out of reach; the survey still goes on to the main screen.
        waitFor { survey.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(survey).nextStartedActivity.component?.className)
    }

    @Test
    fun backgroundPlayPromptLogsClosesAndOpensTheGuide() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val dialog = AskBackgroundPlayPermissionDialog()
        dialog.showNow(screen.supportFragmentManager, "AskBackgroundPlayPermissionDialog")
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the dismissal and the activity start that the click posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(ActivityGuideBgPermission::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The screen records that the guide was opened.
        assertTrue(screen.openedBgPermissionGuide)
        // Analytics.events is not cleared in this class, so the check reads the last event, the
        // one this click logged.
        assertEquals("allow_bg_playback_click" to mapOf("button_name" to "grant"), analytics.Analytics.events.last())
    }

    @Test
    fun aCompletedExitSurveyAskingTheReasonOpensTheSurveyScreen() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // A completed survey with true as its argument opens the survey screen and marks the
        // result handled.
        LanguageActivityListener(language, 0).invoke(ExitSurveyCompleted(true))
        assertTrue(language.surveyResultHandled)
        assertEquals(ExitReasonSurveyActivity::class.java.name, shadowOf(language).nextStartedActivity.component?.className)
        // A skipped survey, through a new listener, goes on to IntroActivity instead.
        LanguageActivityListener(language, 0).invoke(ExitSurveySkipped)
        assertEquals(IntroActivity::class.java.name, shadowOf(language).nextStartedActivity.component?.className)
    }
}
