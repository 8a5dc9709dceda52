/*
 * Wraps the caller's listener for a single show started by showAdInternal. Besides forwarding
 * events, it records clicks and dismisses the pool's loading dialog when the ad shows or fails to
 * show. It also reloads the pool after a dismissal when asked to.
 */
package app.ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.core.AdUnitCallback
import app.ads.tracking.AdClickState
import com.facebook.appevents.e_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class ShowCallbackDelegate(
    private val pool: InterstitialAdWaterfallPool,
    private val listener: AdUnitCallback?,
    private val checkSafeTimer: Boolean,
    private val activity: Activity
) : AdUnitCallback() {

    override fun onAdClicked(adUnitId: String) {
        // The click flag is set before the listener runs.
        AdClickState.setClicked(true)
        listener?.onAdClicked(adUnitId)
    }
    override fun onNextAction(adUnitId: String) {
        if (!pool.disableCrossInterval) {
            Log.i("ads_inter_safe_timer", "InterstitialSafeTimer -> set last time show")
            e_2.e = System.currentTimeMillis()
        }
        listener?.onNextAction(adUnitId)
    }
    override fun onAdFailedToShow(adUnitId: String, adError: AdError?) {
        // Dismissal errors, for example from a dialog whose window is gone, are printed and
        // swallowed, so the failure still reaches the listener.
        if (pool.loadingDialog != null) {
            try {
                Log.e("@@@XXX", "adShown adFailToShow loadingDialog = ${pool.timeoutMillis > 0}")
                pool.loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        listener?.onAdFailedToShow(adUnitId, adError)
    }
    override fun onAdFailedToLoad(adUnitId: String, adError: AdError?) {
        listener?.onAdFailedToLoad(adUnitId, adError)
    }
    override fun onAdDismissed(adUnitId: String) {
        listener?.onAdDismissed(adUnitId)
        // Only shows started with showAfterLoad reload the pool, using loadAds' default timeout
        // and retry count.
        if (checkSafeTimer) {
            pool.loadAds(activity, listener = listener)
        }
    }
    override fun onPaidEvent(value: AdValue?, info: ResponseInfo?) {
        listener?.onPaidEvent(value, info)
    }
    override fun onAdShowed(adUnitId: String) {
        // The dialog is dismissed 500 ms later on the main thread. The field is read when the
        // delay ends, so it dismisses whatever dialog the pool holds at that time.
        Handler(Looper.getMainLooper()).postDelayed({
            if (pool.loadingDialog != null) {
                pool.loadingDialog?.dismiss()
            }
        }, 500)
        if (!pool.disableCrossInterval) {
            Log.i("ads_inter_safe_timer", "InterstitialSafeTimer -> set last time show")
            e_2.e = System.currentTimeMillis()
        }
        listener?.onAdShowed(adUnitId)
    }
    override fun onAdFinished() { listener?.onAdFinished() }
}
