package util

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.fenvano.monetization.iap.model.ProductDetail
import com.fenvano.monetization.iap.model.PurchaseInfo
import com.fenvano.baseapp.utils.FeedbackCollector
import com.google.android.material.color.MaterialColors
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import viewutil.AppContextHolder

object AppUtils {
    /** The DI's ViewModel factory for [activity], over [factory]. */
    fun viewModelFactory(activity: ComponentActivity, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, factory)

    /**
     * Each call logs one event, with placement and paywall_id as its parameters.
     */
    fun logEvent(name: String, placement: String, paywallId: String) =
        Analytics.logEvent(name, mapOf("placement" to placement, "paywall_id" to paywallId))

    /** A purchase, with its product when its details are known. */
    fun logPurchase(detail: ProductDetail?, purchase: PurchaseInfo) =
        Analytics.logEvent("purchase", mapOf("product_id" to (detail?.productId ?: purchase.sku), "order_id" to purchase.orderId))

    /** The theme's accent as a colour list for [view] (RatingUsDialog's stars). */
    fun stateListColor(view: View): ColorStateList =
        ColorStateList.valueOf(MaterialColors.getColor(view, androidx.appcompat.R.attr.colorAccent))

    /** The device's Android ID (FeedbackDialog's mail). */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        AppContextHolder.getAppReference().get()?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    /** Keeps this app's recent log (the rate-us feedback mail carries it when asked). */
    @Suppress("UNUSED_PARAMETER")
    fun collectLogcat(activity: Activity) {
        // -d dumps and exits, -t 500 keeps the last 500 lines, and --pid limits them to this
        // process.
        val log = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-t", "500", "--pid=${android.os.Process.myPid()}"))
        // readText waits for logcat to end, which -d ensures.
        FeedbackCollector.feedbackData.logcat = log.inputStream.bufferedReader().readText()
    }
}
