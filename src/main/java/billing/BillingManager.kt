/*
 * Wraps a Play Billing client: it connects on construction, loads the purchases the store already
 * holds and the product details, then turns purchase results into state flows and coroutine
 * launches. Once setup succeeds, a fixed chain runs: the owned-purchase query, then the in-app
 * details, then the subscription details, then processing of the owned purchases. That order lets
 * each purchase's product type be read from productDetailsCache. That cache and restoredPurchases
 * are shared by the chain, fetchProductDetails and restorePurchases. New purchases arrive through
 * onPurchasesUpdated and go through the same processPurchases as restored ones; the from argument
 * tells the two apart.
 */
package billing

import tasks.DelayedRunnable
import listeners.ShakeListener
import callbacks.QuestionSelectCallback

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.fenvano.monetization.iap.ActivityComponent
import com.fenvano.monetization.iap.AppComponent
import com.fenvano.monetization.iap.BottomSheetAction
import com.fenvano.monetization.iap.EditTagViewModel
import com.fenvano.monetization.iap.ExitAdAction
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.fenvano.monetization.iap.model.ProductDetail
import payments.BillingClientConnectionListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BillingManager(
    val context: Context,
    val skuList: List<String>,
    val consumableSkus: List<String>,
    val subscriptionSkus: List<String>
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * When this is null, processPurchases skips signature checks entirely.
     */
    private var base64PublicKey: String? = null
    /**
     * Built in init before startConnection, so it is initialized for every later call.
     */
    lateinit var mBillingClient: BillingClient
    private var retryCount = 0

    private val queuedPurchases: MutableList<String> = mutableListOf()
    private val acknowledgedPurchases: MutableList<String> = mutableListOf()
    private val consumedTokens: MutableList<String> = mutableListOf()

    private var debug = false
    /**
     * Runs on the main thread, and immediately when already there. With SupervisorJob, a failing
     * child does not cancel the other launched blocks.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * A key mapped to null means the product is owned but its details are not loaded;
     * queryAllPurchases adds such placeholders.
     */
    val productDetailsCache: MutableMap<String, ProductDetails?> = mutableMapOf()
    /**
     * Filled by queryAllPurchases, which only appends; restorePurchases clears it first.
     */
    private val restoredPurchases: MutableList<Purchase> = mutableListOf()

    /**
     * Despite its name, this scope dispatches to the IO pool; the setup chain starts here.
     */
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val timeoutMillis: Long = 32
    /**
     * Starts false and becomes true only in onFetchComplete, so true marks that fetching has
     * finished.
     */
    val isFetchingProducts = MutableStateFlow(false)
    /**
     * This and inAppPurchasedState stay null until processPurchases first runs, and are false
     * after an empty or null purchase list.
     */
    private val subscriptionPurchasedState = MutableStateFlow<Boolean?>(null)
    private val inAppPurchasedState = MutableStateFlow<Boolean?>(null)

    private val updateCallback = DelayedRunnable(this, 20)

    /**
     * Returns false on any empty input, a malformed Base64 signature, an invalid key or a failed
     * check. A key that fails X.509 parsing throws IOException instead, and a missing algorithm
     * throws RuntimeException; both propagate to the caller.
     */
    private fun isSignatureValid(signedData: String?, signature: String?, base64PublicKey: String?): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.")
            return false
        } else {
            val key: PublicKey = try {
                // The key must be Base64 text of an X.509 SubjectPublicKeyInfo for an RSA key.
                val decodedKey: ByteArray = Base64.decode(base64PublicKey, 0x0)
                KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                // This is thrown rather than returned as false, so it escapes through
                // processPurchases.
                val msg = "Invalid key specification: " + e
                Log.w("IABUtil/Security", msg)
                throw IOException(msg)
            }

            val signatureBytes: ByteArray
            try {
                signatureBytes = Base64.decode(signature, 0x0)
            } catch (e: IllegalArgumentException) {
                Log.w("IABUtil/Security", "Base64 decoding failed.")
                return false
            }

            try {
                val sig = Signature.getInstance("SHA1withRSA")
                sig.initVerify(key)
                // The signed data is the purchase's original JSON as UTF-8 bytes, verified with
                // SHA1withRSA.
                sig.update(signedData!!.toByteArray(Charsets.UTF_8))
                if (sig.verify(signatureBytes)) {
                    return true
                }

                Log.w("IABUtil/Security", "Signature verification failed...")
                return false
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                Log.w("IABUtil/Security", "Invalid key specification.")
                return false
            } catch (e: SignatureException) {
                Log.w("IABUtil/Security", "Signature exception.")
                return false
            }
        }
    }

    /**
     * Always ends by running onComplete, or hands it to the query's listener. If the client is not
     * ready or the list is empty, it runs onComplete immediately, so the startConnection chain
     * still moves on.
     */
    private fun queryProductDetails(skuList: List<String>, productType: String, onComplete: () -> Unit) {
        if (::mBillingClient.isInitialized && mBillingClient.isReady) {
            if (skuList.isEmpty()) {
                log("queryProductDetails. Sku list is empty.")
                onComplete()
                return
            }

            // One query covers every SKU in the list, all with the same product type.
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            for (sku in skuList) {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(productType)
                    .build()
                productList.add(product)
            }
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

            // onComplete travels inside the listener; the chain continues only from that response.
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams.build(), ShakeListener(20, this, onComplete))
        } else {
            log("queryProductDetails. Google billing service is not ready yet.")
            onComplete()
        }
    }

    // Serves cached product details, otherwise queries them from Google Play
    fun fetchProductDetails(productId: String, productType: String, callback: (ProductDetails?) -> Unit) {
        // A cached null placeholder counts as a miss. It triggers a query, just as an absent key
        // does.
        if (::mBillingClient.isInitialized && mBillingClient.isReady) {
            val productDetails = productDetailsCache[productId]
            if (productDetails != null) {
                // Cache hits answer synchronously, before this method returns.
                callback(productDetails)
                return
            }

            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            productList.add(product)
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

            mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams.build(),
                QuestionSelectCallback(this, productId, 16, callback)
            )
            return
        }
        // When the client is not ready, the callback gets null rather than waiting for a
        // connection.
        log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
        callback(null)
    }

    /**
     * Output depends on the private debug flag; otherwise messages are dropped.
     */
    fun log(message: String) {
        if (debug) {
            Log.d("_GBS_", message)
        }
    }

    /**
     * The launch happens on the main-thread scope. It passes the response code and flag to
     * ExitAdAction.
     */
    private fun onBillingError(signature: Int, flag: Boolean) {
        scope.launch(block = ExitAdAction(this@BillingManager, flag, signature))
    }

    /**
     * Receives the answers to acknowledgePurchase calls made in processPurchases. OK needs nothing
     * more; any other code is dispatched with no purchase info.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        log("onAcknowledgePurchaseResponse: billingResult: $billingResult")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return
        }

        dispatchPurchaseUpdate(this, null, billingResult.responseCode)
    }

    /**
     * Registered through setListener in init, so it receives every purchase-flow result.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage

        log("onPurchasesUpdated: responseCode:$responseCode debugMessage: $debugMessage")

        // On failure, each returned purchase gets its own launch carrying the response code. A
        // null list dispatches one update with neither info nor code. A non-null empty list
        // launches nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val purchaseInfo: List<PurchaseInfo>? = purchases?.map { it.toPurchaseInfo() }

            val integer: Int? = responseCode
            purchaseInfo?.forEach { scope.launch(block = ActivityComponent(this@BillingManager, it, integer)) } ?: dispatchPurchaseUpdate(this)
        }

        // This runs after the failure dispatch above, so codes not listed here are reported only
        // there.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                log("onPurchasesUpdated. purchase: $purchases")
                // from=false marks these as new purchases, unlike the restored ones processed with
                // true.
                processPurchases(purchases, false)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                log("onPurchasesUpdated: User canceled the purchase")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                log("onPurchasesUpdated: The user already owns this item")
                // This runs on the IO scope, not the main one.
                mainScope.launch(block = EditTagViewModel(this@BillingManager))
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Log.e(
                "_GBS_",
                "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
            )
        }
    }

    /**
     * from is passed through to the launched blocks and marks restored purchases (true) versus
     * fresh ones (false). Purchases that fail the signature check or are in any other state are
     * dispatched as updates and otherwise skipped.
     */
    private fun processPurchases(allPurchases: List<Purchase>?, from: Boolean) {
        if (allPurchases == null || allPurchases.isEmpty()) {
            subscriptionPurchasedState.value = false
            inAppPurchasedState.value = false
            log("processPurchases: with no purchases")
            return
        }

        log("processPurchases: ${allPurchases.size} purchase(s)")
        var hasInApp = false
        var hasSubscription = false
        for (purchase in allPurchases) {
            val purchaseState = purchase.purchaseState
            // PENDING purchases are handled here too. enablePendingPurchases in init is what lets
            // them arrive.
            if (purchaseState == Purchase.PurchaseState.PURCHASED || purchaseState == Purchase.PurchaseState.PENDING) {

                // Signatures are only checked when a public key is set
                if (base64PublicKey != null && !isSignatureValid(
                        purchase.originalJson, purchase.signature, base64PublicKey
                    )
                ) {
                    log("processPurchases. Signature is not valid for: $purchase")
                    dispatchPurchaseUpdate(this, purchase.toPurchaseInfo())
                    continue
                }

                // Only the first product id of a purchase is looked up. A missing or null cache
                // entry gives a null type, which matches no branch, so no launch and no flag
                // happen for it.
                val productDetails = productDetailsCache[purchase.products[0]]
                // This is decided by SKU alone, whatever the product type turns out to be.
                val isConsumable = consumableSkus.contains(purchase.products[0])

                when (productDetails?.productType) {
                    BillingClient.ProductType.INAPP -> {
                        // Example: a consumable "coins" that is PURCHASED is consumed and hasInApp
                        // stays false. If it is PENDING, it reaches the else branch and sets
                        // hasInApp.
                        if (isConsumable && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            mBillingClient.consumeAsync(
                                ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build(), ShakeListener(19, this, purchase)
                            )
                        } else {
                            scope.launch(block = AppComponent(this@BillingManager, from, purchase.toPurchaseInfo()))
                            hasInApp = true
                        }
                    }
                    BillingClient.ProductType.SUBS -> {
                        scope.launch(block = BottomSheetAction(this@BillingManager, from, purchase.toPurchaseInfo()))
                        hasSubscription = true
                    }
                }

                // Consumables are never acknowledged here, since consuming settles them. Pending
                // purchases wait until a later call sees them PURCHASED.
                if (!purchase.isAcknowledged && !isConsumable && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    // Passing this routes the result to onAcknowledgePurchaseResponse.
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), this)
                }
            } else {
                val sku = purchase.products[0] as String
                // Only used in the log line below.
                val isSkuReady: Boolean = productDetailsCache.containsKey(sku) && productDetailsCache[sku] != null

                Log.e("_GBS_", "processPurchases failed. purchase: $purchase purchaseState: ${purchase.purchaseState} isSkuReady: $isSkuReady")
                dispatchPurchaseUpdate(this, purchase.toPurchaseInfo())
            }
        }

        // The flags are written once after the loop, so they reflect the whole list handed in, not
        // just one purchase.
        inAppPurchasedState.value = hasInApp
        subscriptionPurchasedState.value = hasSubscription
    }

    /**
     * The setup chain and release iterate or clear these; notifications iterate a copy.
     */
    val productListeners: MutableList<SubscriptionObserver> = mutableListOf()
    val connectionListeners: MutableList<BillingClientConnectionListener> = mutableListOf()

    fun addProductListener(listener: SubscriptionObserver) { productListeners.add(listener) }
    fun removeProductListener(listener: SubscriptionObserver) { productListeners.remove(listener) }
    fun addBillingConnectionListener(listener: BillingClientConnectionListener) { connectionListeners.add(listener) }
    fun removeBillingConnectionListener(listener: BillingClientConnectionListener) { connectionListeners.remove(listener) }

    /** Leaves the billing service: no listener hears from it any more. */
    fun release() {
        // The lists are cleared before ending the connection. Once disconnected,
        // onBillingServiceDisconnected still reports through onBillingError.
        productListeners.clear()
        connectionListeners.clear()
        mBillingClient.endConnection()
    }

    /**
     * Connects; once connected, looks up the purchases the store knows (restore), then the details of the
     * in-app products ([skuList]) and the subscriptions, tells the product listeners the details, and processes
     * the purchases ([onFetchComplete]).
     */
    fun startConnection() {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a failed setup, connection listeners are not notified and nothing is queried.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    onBillingError(billingResult.responseCode, false)
                    return
                }
                // Iterating over a copy lets a listener remove itself during the call.
                connectionListeners.toList().forEach { it.onConnectionChanged(true) }
                mainScope.launch {
                    // This suspends until both purchase queries finish, so restoredPurchases and
                    // the cache placeholders exist before details are queried.
                    queryAllPurchases(this@BillingManager)
                    queryProductDetails(skuList, BillingClient.ProductType.INAPP) {
                        // Nesting makes subscription details load only after the in-app query has
                        // completed.
                        queryProductDetails(subscriptionSkus, BillingClient.ProductType.SUBS) {
                            // Switches to the main-thread scope for listener calls and processing.
                            scope.launch {
                                // Placeholders with null details are left out, so listeners only
                                // see loaded products.
                                val details = productDetailsCache.mapNotNull { (id, d) -> d?.let { id to ProductDetail.of(it) } }.toMap()
                                productListeners.toList().forEach { it.onProductDetailsLoaded(details) }
                                // This must follow the detail queries: processPurchases needs the
                                // cached product type, or the purchase falls through every branch.
                                onFetchComplete(this@BillingManager)
                            }
                        }
                    }
                }
            }

            // This maps a dropped connection to BILLING_UNAVAILABLE.
            override fun onBillingServiceDisconnected() {
                onBillingError(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, false)
            }
        })
    }

    /** Looks the store's purchases up again and processes them as restored. */
    suspend fun restorePurchases() {
        // Clearing first prevents purchases from the setup chain or an earlier restore from being
        // processed twice.
        restoredPurchases.clear()
        queryAllPurchases(this)
        // This processes with whatever details are cached now; it loads no new details.
        processPurchases(restoredPurchases, true)
    }

    /**
     * It sits after every property initializer, so the lists, scopes and cache already exist when
     * the connection starts.
     */
    init {
        // setListener(this) makes onPurchasesUpdated the sink for purchase flows.
        mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        startConnection()
    }

    companion object {
        /** Queries [products] of [type] ("inapp" or "subs"); [listener] gets the details. */
        fun queryProducts(manager: BillingManager, products: List<*>, type: String, listener: ProductDetailsResponseListener) {
            // Each element is cast to String, so a non-String entry throws ClassCastException.
            val list = products.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it as String).setProductType(type).build() }
            manager.mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build(), listener)
        }

        /**
         * Copies the purchase fields into PurchaseInfo, keeping only the first product id as sku.
         */
        private fun Purchase.toPurchaseInfo(): PurchaseInfo {
            return PurchaseInfo(
                purchaseState = purchaseState,
                developerPayload = developerPayload,
                isAcknowledged = isAcknowledged,
                isAutoRenewing = isAutoRenewing,
                orderId = orderId,
                originalJson = originalJson,
                packageName = packageName,
                purchaseTime = purchaseTime,
                purchaseToken = purchaseToken,
                signature = signature,
                sku = products[0],
                accountIdentifiers = accountIdentifiers
            )
        }

        /**
         * Launches ActivityComponent on the main-thread scope of the manager passed as
         * billingManager. Both optional arguments default to null; that is how callers send an
         * update with no info or no code.
         */
        private fun BillingManager.dispatchPurchaseUpdate(
            billingManager: BillingManager,
            purchaseInfo: PurchaseInfo? = null,
            integer: Int? = null
        ) {
            billingManager.scope.launch(block = ActivityComponent(billingManager, purchaseInfo, integer))
        }

        /**
         * This is the last step of the setup chain. It processes the owned purchases as restored,
         * then marks fetching as done.
         */
        private fun onFetchComplete(billingManager: BillingManager) {
            billingManager.processPurchases(billingManager.restoredPurchases, true)

            billingManager.isFetchingProducts.value = true

            if (billingManager.debug) {
                billingManager.log("_isFetchingProductDone")
            }
        }

        /**
         * The INAPP and SUBS queries run one after the other, each suspending until the store
         * answers. The results are appended to restoredPurchases, and the product ids come back
         * split by type.
         */
        private suspend fun queryAllPurchases(billingManager: BillingManager): Pair<List<String>, List<String>> {
            val inAppPurchases = billingManager.mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            val subscriptionPurchases = billingManager.mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

            // Both lists are appended without clearing; restorePurchases is the one that clears
            // first.
            billingManager.restoredPurchases.addAll(inAppPurchases.purchasesList)
            billingManager.restoredPurchases.addAll(subscriptionPurchases.purchasesList)

            val inAppProducts = inAppPurchases.purchasesList.flatMap { it.products }
            val subscriptionProducts = subscriptionPurchases.purchasesList.flatMap { it.products }
            (subscriptionProducts + inAppProducts).forEach { sku ->
                if (!billingManager.productDetailsCache.containsKey(sku)) {
                    // Example: an owned "premium" that has no cache entry gets premium -> null. It
                    // then appears as a key, and fetchProductDetails treats it as a miss. Existing
                    // entries are left untouched.
                    billingManager.productDetailsCache[sku] = null
                }
            }
            // The first list holds in-app product ids and the second holds subscription ids; each
            // is flattened over all products of each purchase.
            return Pair(inAppProducts, subscriptionProducts)
        }
    }
}
