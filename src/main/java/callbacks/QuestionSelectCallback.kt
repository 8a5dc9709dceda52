/*
 * Handles a billing product-details answer: it picks the entry whose id matches productId, stores
 * it in the manager's cache and passes it, or null, to the callback.
 */
package callbacks

import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** [BillingManager.fetchProductDetails]'s answer: caches the product's details and hands them (or null) on. */
class QuestionSelectCallback(
    val manager: BillingManager,
    val productId: String,
    val kind: Int,
    val callback: (ProductDetails?) -> Unit,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // An empty or non-matching list gives null, and the cache then keeps whatever it held
        // before for this id.
        val details = productDetailsList.firstOrNull { it.productId == productId }
        if (details != null) manager.productDetailsCache[productId] = details
        callback(details)
    }
}
