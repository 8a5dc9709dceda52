/*
 * Takes Play Billing answers on behalf of BillingManager, writing fetched product details into its
 * cache keyed by product id and logging consume results.
 */
package listeners

import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** [BillingManager]'s answers: 20 caches the product details, then runs [arg] (`() -> Unit`); 19 a consumed purchase. */
class ShakeListener(val kind: Int, val manager: BillingManager, val arg: Any?) : ProductDetailsResponseListener, ConsumeResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // On a non-OK code the cache stays untouched, yet arg still runs.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsList.forEach { manager.productDetailsCache[it.productId] = it }
        }
        // A null arg, or one that is not a no-argument function, makes this cast throw.
        @Suppress("UNCHECKED_CAST")
        (arg as () -> Unit)()
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        manager.log("onConsumeResponse: ${billingResult.responseCode} $arg")
    }
}
