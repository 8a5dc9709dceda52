/*
 * Turns the SDK's interstitial load result into a resume of the coroutine suspended in
 * requestInterstitial, with the loaded ad or with null. Failures of early attempts are also
 * reported to the listener.
 */
package app.ads.interstitial

import android.util.Log
import app.ads.core.AdUnitCallback
import app.analytics.AnalyticsHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class InterstitialLoadCallback(
    private val adUnit: InterstitialAdUnit,
    private val retryIndex: Int,
    private val loadListener: AdUnitCallback?,
    private val continuation: CancellableContinuation<Any?>
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        val name = adUnit.alias
        Log.e("ads_IntersAdUnit", "loadAd: $name onAdFailedToLoad: ${adError.message}")
        // Failures reach the listener only when retryIndex is 1 or lower, so a retryIndex of 2
        // resumes with null without a report. onAdFinished comes before onAdUnitFailedToLoad.
        if(retryIndex <= 1) {
            loadListener?.onAdFinished()
            loadListener?.onAdUnitFailedToLoad(name ?: "${adUnit.adUnitId} InterAdUnit", adError)
        }
        // Resumes on every failure, whatever retryIndex is, so the waiting coroutine is not left
        // suspended after a failed load.
        continuation.resume(null)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        val name = adUnit.alias
        Log.e("ads_IntersAdUnit", "loadAd: $name onAdLoaded")
        AnalyticsHelper.logEvent("${name}_loaded")
        continuation.resume(interstitialAd)
    }
}
