/*
 * Bridges the ad SDK's interstitial load callback to a suspended loader. It reports the outcome to
 * the unit's AdCallback, then resumes the continuation.
 */
package loaders

import callbacks.AdCallback
import com.fenvano.ads.interstitial.IntersAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Hands one interstitial load's answer to the waiting [IntersAdUnit.loadAd]: the ad, or null on failure. */
class InterstitialLoadCallback(
    private val unit: IntersAdUnit,
    @Suppress("UNUSED_PARAMETER") retryCount: Int,
    private val callback: AdCallback,
    private val continuation: CancellableContinuation<InterstitialAd?>,
) : InterstitialAdLoadCallback() {
    init {
        // This is set at construction, so the unit's earlier callback is replaced before the load
        // answers.
        unit.callback = callback
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        unit.callback?.onAdLoaded(unit.adUnitId)
        // The isActive check skips a continuation that is already cancelled or resumed, since
        // resuming twice throws.
        if (continuation.isActive) continuation.resume(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val failure: AdError = error
        unit.callback?.onAdFailedToLoad(unit.adUnitId, failure)
        if (continuation.isActive) continuation.resume(null)
    }
}
