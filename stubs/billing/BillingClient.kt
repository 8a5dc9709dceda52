/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx), which is not served
 * here: only the members the app calls. It answers as a store out of reach would: it connects, finds no
 * product details and no purchase, and a purchase flow answers BILLING_UNAVAILABLE (unpaid). Only a test's
 * own call may offer a product or set a purchase ([BillingClient.testProducts], [BillingClient.testPurchases]).
 * Answers come on the main thread, after the call, as Play's do.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class AccountIdentifiers

class ProductDetails(val productId: String, val productType: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null) {
    class SubscriptionOfferDetails(val basePlanId: String, val offerId: String?, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val billingPeriod: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val formattedPrice: String)
}

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
    val isAcknowledged: Boolean = false,
) {
    /**
     * Fixed values here; in Play Billing these are read from the purchase's JSON, so code checking
     * signature, order id or time sees only empty, null or zero.
     */
    val developerPayload: String = ""
    val isAutoRenewing: Boolean = true
    val orderId: String? = null
    val originalJson: String = ""
    val packageName: String = ""
    val purchaseTime: Long = 0
    val signature: String = ""
    val accountIdentifiers: AccountIdentifiers? = null

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) }
fun interface AcknowledgePurchaseResponseListener { fun onAcknowledgePurchaseResponse(billingResult: BillingResult) }
fun interface ConsumeResponseListener { fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) }
fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class QueryProductDetailsParams private constructor(val products: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

/** Acknowledge and consume take a purchase token. */
class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val products: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val details: ProductDetails?) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun build() = ProductDetailsParams(details)
        }

        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

/** The billing service. */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val DEVELOPER_ERROR = 5
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    var isReady: Boolean = false
        private set

    private val main = Handler(Looper.getMainLooper())
    private val ok get() = BillingResult(BillingResponseCode.OK)

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            // Setup always succeeds here and onBillingServiceDisconnected is never called; Play
            // Billing's connection can fail or drop.
            isReady = true
            stateListener.onBillingSetupFinished(ok)
        }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.products.mapNotNull { p ->
            testProducts.firstOrNull { it.productId == p.productId && it.productType == p.productType }
        }
        main.post { listener.onProductDetailsResponse(ok, found) }
    }

    /**
     * A purchase is listed only when a test product matching its first product id and this type
     * exists; Play Billing returns owned purchases whether or not their details were queried.
     */
    internal fun purchases(type: String): List<Purchase> =
        testPurchases.filter { p -> testProducts.any { it.productId == p.products[0] && it.productType == type } }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        // Answers OK for any token and marks nothing acknowledged, since isAcknowledged never
        // changes; in Play Billing a later query shows the purchase acknowledged.
        main.post { listener.onAcknowledgePurchaseResponse(ok) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // Answers OK, but the purchase stays in testPurchases; in Play Billing a consumed purchase
        // is no longer returned as owned.
        main.post { listener.onConsumeResponse(ok, params.purchaseToken) }
    }

    /** Buys the product: only a purchase a test set for it completes; otherwise the store is out of reach. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val ids = params.products.mapNotNull { it.details?.productId }
        val bought = testPurchases.filter { it.products[0] in ids }
        val result = if (bought.isEmpty()) BillingResult(BillingResponseCode.BILLING_UNAVAILABLE) else ok
        main.post { listener?.onPurchasesUpdated(result, bought.ifEmpty { null }) }
        return result
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** Products the store offers: none, unless a test adds one. */
        @JvmField val testProducts: MutableList<ProductDetails> = mutableListOf()

        /** Purchases the store knows: none, unless a test adds one. */
        @JvmField val testPurchases: MutableList<Purchase> = mutableListOf()
    }
}

/** billing-ktx: the purchases of a product type. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), purchases(params.productType))
