package util

import analytics.Analytics
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

object AppUtils {
    /** The DI's ViewModel factory for [activity], over [factory]. */
    fun viewModelFactory(activity: ComponentActivity, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, factory)

    fun logEvent(name: String, placement: String, paywallId: String) =
        Analytics.logEvent(name, mapOf("placement" to placement, "paywall_id" to paywallId))

    /** A purchase, with its product when its details are known. */
    fun logPurchase(detail: ProductDetail?, purchase: PurchaseInfo) =
        Analytics.logEvent("purchase", mapOf("product_id" to (detail?.productId ?: purchase.sku), "order_id" to purchase.orderId))
}
