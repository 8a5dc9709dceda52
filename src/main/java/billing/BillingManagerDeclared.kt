package billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * Declared, with the members the paywall's buy button (app.songs.ActionLambda 13/14) reads, until the
 * first-commit BillingManager.kt comes in with the billing issue (delete this file then). Over the billing
 * stand-in nothing is cached or fetched: every purchase answers unpaid.
 */
class BillingManager(
    val context: Context,
    val skuList: List<String>,
    val consumableSkus: List<String>,
    val subscriptionSkus: List<String>
) {
    val mBillingClient = BillingClient()
    val productDetailsCache: MutableMap<String, ProductDetails?> = mutableMapOf()

    fun fetchProductDetails(productId: String, productType: String, callback: (ProductDetails?) -> Unit) {
        log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
        callback(null)
    }

    fun log(message: String) {
        Log.d("BillingManager", message)
    }
}
