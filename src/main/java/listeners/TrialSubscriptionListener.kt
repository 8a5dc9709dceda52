/*
 * Passes store events for the trial subscription to ExitReasonSurveyActivity, reading and setting
 * its fields. Purchases and restores finish the subscription there, loaded details set its product
 * and offer, and failures reset its purchase flags.
 */
package listeners

import android.widget.Toast
import billing.SubscriptionObserver
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.exit_reason_survey.ExitReasonSurveyActivity
import offers.WebPageLauncher

/** The exit survey's billing listener: the trial offer the store has, and the trial's purchase. */
class TrialSubscriptionListener(val activity: ExitReasonSurveyActivity) : SubscriptionObserver {
    override fun onSubscriptionPurchased(purchase: PurchaseInfo) = activity.completeSubscription(purchase, false)

    /**
     * The second argument tells completeSubscription the purchase was restored rather than newly
     * bought.
     */
    override fun onSubscriptionRestored(info: PurchaseInfo) = activity.completeSubscription(info, true)

    override fun onProductDetailsLoaded(productDetails: Map<String, ProductDetail>) {
        // The detail is null when the map lacks the iap_trial1 product.
        val detail = productDetails[activity.getString(R.string.iap_trial1)]
        activity.productDetail = detail
        activity.offer = WebPageLauncher.findTrialOffer(detail, activity.getString(R.string.iap_trial1_base_plan),
            activity.getString(R.string.iap_trial1_offer))
        if (!activity.pendingTrialDialog) activity.showTrialDialog()
    }

    override fun onResponseCode(code: Int?) {
        // Codes are acted on only while a trial purchase is in flight, and a null code counts as
        // 6.
        if (activity.trialPurchaseInFlight) onPurchaseFailed(code ?: 6)
    }

    /** The trial's purchase ended without one: the dialog's start button is usable again. */
    fun onPurchaseFailed(code: Int) {
        activity.trialPurchaseInFlight = false
        activity.trialPurchaseAwaiting = false
        activity.versionRegistry?.let { Toast.makeText(activity, it.failedMessage, Toast.LENGTH_SHORT).show() }
        activity.showTrialDialog()
    }
}
