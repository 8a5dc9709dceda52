/*
 * Callbacks that deliver a purchase, a restored purchase, product details keyed by string, and a
 * response code that may be null.
 */
package billing

import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo

/** A product listener of [BillingManager]. */
interface SubscriptionObserver {
    fun onSubscriptionPurchased(purchase: PurchaseInfo)
    fun onSubscriptionRestored(info: PurchaseInfo)
    fun onProductDetailsLoaded(productDetails: Map<String, ProductDetail>)
    fun onResponseCode(code: Int?)
}
