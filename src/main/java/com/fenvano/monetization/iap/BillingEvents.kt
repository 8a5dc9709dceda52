package com.fenvano.monetization.iap

import billing.BillingManager
import com.fenvano.monetization.iap.model.PurchaseInfo
import kotlinx.coroutines.CoroutineScope

/** A purchase that failed or changed: the product listeners get the response code. */
class ActivityComponent(val manager: BillingManager, val info: PurchaseInfo?, val code: Int?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.log("purchase update: $info code: $code")
        // The listener list is copied first so a listener can remove itself during the loop.
        manager.productListeners.toList().forEach { it.onResponseCode(code) }
    }
}

/** An in-app product (the lifetime plan) bought or restored: the same premium as a subscription. */
class AppComponent(val manager: BillingManager, val restored: Boolean, val info: PurchaseInfo) : suspend (CoroutineScope) -> Unit {
    /**
     * The in-app product goes down the subscription path, so listeners hear
     * onSubscriptionPurchased or onSubscriptionRestored for it too.
     */
    override suspend fun invoke(scope: CoroutineScope) = BottomSheetAction(manager, restored, info).invoke(scope)
}

/** A subscription bought or restored. */
class BottomSheetAction(val manager: BillingManager, val restored: Boolean, val info: PurchaseInfo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.productListeners.toList().forEach {
            if (restored) it.onSubscriptionRestored(info) else it.onSubscriptionPurchased(info)
        }
    }
}

/** The item is already owned: its purchase is looked up again (restore). */
class EditTagViewModel(val manager: BillingManager) : suspend (CoroutineScope) -> Unit {
    /**
     * An item that is already owned is answered by restoring it, not by a new purchase.
     */
    override suspend fun invoke(scope: CoroutineScope) = manager.restorePurchases()
}

/** The billing service failed: the connection listeners learn it with its code. */
class ExitAdAction(val manager: BillingManager, val connected: Boolean, val code: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.log("billing error: $code")
        // Listeners get only the connected flag; the code goes only to the log.
        manager.connectionListeners.toList().forEach { it.onConnectionChanged(connected) }
    }
}
