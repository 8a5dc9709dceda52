package app.version

import android.app.Activity
import billing.BillingManager

/** The free trial's billing: a [BillingManager] over the trial's subscription products [skuList]. */
class VersionRegistry(val activity: Activity, val skuList: List<String>, val failedMessage: String) {
    /**
     * Created with the registry, so every billingManager() call returns this same instance.
     */
    private val billingManager = BillingManager(activity, emptyList(), emptyList(), skuList)

    fun billingManager(): BillingManager = billingManager
}
