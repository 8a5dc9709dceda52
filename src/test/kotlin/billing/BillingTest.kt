/*
 * Drives the paywall and the free-trial dialog through BillingClient.testProducts and
 * testPurchases, lists that tests fill and @After empties, with premium switched off before each
 * test. Each paywall is reached the way a user reaches it, by clicking MainActivity's premium
 * icon, and the test then waits until billing is fetching products. The tests cover an empty
 * store, an offered plan bought with no purchase recorded, a restore that finds nothing, a
 * purchase that turns premium on, one found when the paywall opens, and the trial dialog's state.
 */
package billing

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.dialog.FreeTrial3DayDialog
import com.fenvano.monetization.iap.EditTagViewModel
import di.waitFor
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLooper

/** Billing over the Play Billing stand-in: the paywall, a purchase, restore, the free-trial dialog. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun unpaid() = AppPreferences.setPremium(false)

    @After
    fun clearStore() {
        // These lists belong to BillingClient and are shared by all tests, so they are emptied to
        // keep products and purchases from leaking into the next one.
        BillingClient.testProducts.clear()
        BillingClient.testPurchases.clear()
    }

    /** The paywall as the main screen's premium icon opens it, once billing has looked up products and purchases. */
    private fun paywallFromPremiumIcon(): PWActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The click starts the paywall; nextStartedActivity takes that intent from the shadow
        // without launching it.
        main.contentBinding!!.ivPremium.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PWActivity::class.java.name, intent.component?.className)
        // Built from the same intent, so the paywall gets whatever extras MainActivity put in it,
        // such as the placement.
        val paywall = Robolectric.buildActivity(PWActivity::class.java, intent).setup().get()
        waitFor { paywall.helper.billingManager().isFetchingProducts.value == true }
        return paywall
    }

    private fun offerYearlySubscription() {
        // One yearly phase: P1Y is an ISO 8601 period of one year, 24,000,000 micros is 24.00 USD,
        // and "$24.00" is the formatted text the paywall shows.
        val phase = ProductDetails.PricingPhase("P1Y", 24_000_000, "USD", "$24.00")
        // The offer is tagged with the plan_yearly string, which selectedPlanName is later
        // compared against.
        val yearly = ProductDetails.SubscriptionOfferDetails(app.getString(R.string.plan_yearly), null, ProductDetails.PricingPhases(listOf(phase)))
        BillingClient.testProducts += ProductDetails(app.getString(R.string.iap_subscription), BillingClient.ProductType.SUBS, listOf(yearly))
    }

    /**
     * A purchase of the subscription product with token "token-1", the value later expected in
     * pendingTokens and AppPreferences.pt.
     */
    private fun purchaseSetByTest() = Purchase(listOf(app.getString(R.string.iap_subscription)), "token-1")

    @Test
    fun paywallWithoutProductsOffersNoPlanAndAPurchaseAttemptEndsUnpaid() {
        val paywall = paywallFromPremiumIcon()
        // The premium icon opens the paywall with placement "icon".
        assertEquals("icon", paywall.placement)
        val b = paywall.contentBinding!!
        // The store has no product details: no price, no plan chosen.
        assertEquals("", b.monthlyText.text.toString())
        assertEquals("", b.yearlyText.text.toString())
        // The month price resource is formatted with an empty price.
        assertEquals(app.getString(R.string.price_per_month, ""), b.trialText.text.toString())
        // With no plan selected, clicking yearly and continue can't start a purchase.
        assertNull(paywall.selectedPlan)
        b.yearlyText.performClick()
        b.btnContinue.performClick()
        // Runs the callbacks posted to the main thread before premium is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(AppPreferences.premium)
        b.btnClose.performClick()
        // Closing without buying sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
    }

    @Test
    fun buyingAnOfferedPlanWithoutAPurchaseStaysFree() {
        offerYearlySubscription()
        val paywall = paywallFromPremiumIcon()
        // The yearly price comes from the phase's formatted text, and the yearly plan is selected
        // without a click.
        assertEquals(app.getString(R.string.price_per_year, "$24.00"), paywall.contentBinding!!.yearlyText.text.toString())
        assertEquals(app.getString(R.string.plan_yearly), paywall.selectedPlanName())
        // -1 means no call yet, so it differs from every real code, null included.
        var code: Int? = -1
        // Delegation to SubscriptionListenerNoop supplies the empty callbacks; only onResponseCode
        // is overridden.
        paywall.helper.billingManager().addProductListener(object : SubscriptionObserver by SubscriptionListenerNoop {
            override fun onResponseCode(code2: Int?) { code = code2 }
        })
        paywall.contentBinding!!.btnContinue.performClick()
        // A response code shows the purchase flow has ended; with testPurchases empty, premium
        // stays off.
        waitFor { code != -1 }
        assertFalse(AppPreferences.premium)
    }

    @Test
    fun restoringFindsNothing() {
        val paywall = paywallFromPremiumIcon()
        val manager = paywall.helper.billingManager()
        // runBlocking makes the call finish before the checks below.
        runBlocking { EditTagViewModel(manager).invoke(this) }
        ShadowLooper.idleMainLooper()
        // testPurchases is empty, so no token is pending.
        assertTrue(paywall.pendingTokens.isEmpty())
        assertFalse(AppPreferences.premium)
    }

    @Test
    fun aPurchaseTheTestSetsTurnsPremiumOn() {
        offerYearlySubscription()
        val paywall = paywallFromPremiumIcon()
        assertFalse(AppPreferences.premium)
        // Added only after the paywall opened, so its lookup at opening found nothing and premium
        // was still off.
        BillingClient.testPurchases += purchaseSetByTest()
        paywall.contentBinding!!.btnContinue.performClick()
        waitFor { AppPreferences.premium }
        // The token is both kept by the paywall and stored as pt.
        assertEquals(listOf("token-1"), paywall.pendingTokens)
        assertEquals("token-1", AppPreferences.pt)
        // Premium on: continue leaves the paywall with the purchase.
        paywall.contentBinding!!.btnContinue.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
    }

    @Test
    fun aPurchaseTheStoreKnowsIsRestoredWhenThePaywallOpens() {
        offerYearlySubscription()
        // Added before the paywall opens, so its own lookup finds the purchase without any click.
        BillingClient.testPurchases += purchaseSetByTest()
        val paywall = paywallFromPremiumIcon()
        waitFor { AppPreferences.premium }
        assertEquals(listOf("token-1"), paywall.pendingTokens)
    }

    @Test
    fun freeTrialDialogOpensAndCloses() {
        // A plain FragmentActivity is enough to host the dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FreeTrial3DayDialog()
        // The start button pulses without end: the looper is not idled (it would never be idle).
        dialog.showNow(activity.supportFragmentManager, "FreeTrial3DayDialog")
        assertTrue(dialog.dialog!!.isShowing)
        // After this call the title shows, the animated start view is disabled and the progress
        // indicator is visible.
        dialog.updateState(app.getString(R.string.free_trial_title), false, true)
        val b = dialog.binding!!
        assertEquals(app.getString(R.string.free_trial_title), b.tvTitle.text.toString())
        assertFalse(b.animatedView.isEnabled)
        assertEquals(View.VISIBLE, b.progress.visibility)
        b.btnClose.performClick()
        // Runs the pending dismissal now, so isAdded is false at once.
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(dialog.isAdded)
    }

    /**
     * Empty callbacks, so a listener only has to override the ones a test needs.
     */
    private object SubscriptionListenerNoop : SubscriptionObserver {
        override fun onSubscriptionPurchased(purchase: com.fenvano.monetization.iap.model.PurchaseInfo) {}
        override fun onSubscriptionRestored(info: com.fenvano.monetization.iap.model.PurchaseInfo) {}
        override fun onProductDetailsLoaded(productDetails: Map<String, com.fenvano.monetization.iap.model.ProductDetail>) {}
        override fun onResponseCode(code: Int?) {}
    }
}
