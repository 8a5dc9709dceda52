package purchase

import android.app.Activity
import app.songs.ActionLambda
import billing.BillingManager

/** The paywall's way to the billing service. */
class PaywallHelper(private val manager: BillingManager) {
    fun billingManager(): BillingManager = manager

    companion object {
        /** Buys [sku] ([skuType] "inapp" or "subs"): the product's details, then the billing flow ([ActionLambda] 13). */
        fun purchase(helper: PaywallHelper, activity: Activity, sku: String, skuType: String, subSkuType: String?) {
            // subSkuType plays no part; the details and the activity go to ActionLambda 13, which
            // receives the fetched product.
            helper.billingManager().fetchProductDetails(sku, skuType, ActionLambda(13, helper.billingManager(), activity))
        }
    }
}
