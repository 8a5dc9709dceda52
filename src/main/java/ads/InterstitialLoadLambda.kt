package ads

import android.content.Context
import app.ads.base.AdUnitCallback
import app.ads.interstitial.InterstitialAdUnit
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import kotlinx.coroutines.withTimeoutOrNull

// --- Load and Timeout Logic -- coordinates the retry loop and the timeout.
suspend fun InterstitialAdUnit.loadInterstitial(
    loadTimeoutMs: Long,
    context: Context,
    listener: AdUnitCallback?,
    attemptsLeft: Int,
): Boolean {
    // Coordinates the loadAdLoop and the timeout for the entire ad loading attempt.
    val adAttempt = withTimeoutOrNull(loadTimeoutMs) {
        // The timeout covers every request and every backoff wait together, not each request
        // alone.
        loadAdLoop(context, listener, attemptsLeft)
    }
    // A null result covers both a timeout and running out of attempts, so either one reports the
    // same local error.
    return if (adAttempt != null) {
        ad = adAttempt
        loadedAt = System.currentTimeMillis()
        status.value = AdStatus.Ready
        true
    } else {
        // The code -10000 with domain "local" marks a failure raised here, not by the ad SDK.
        listener?.onFailure(adUnitId, AdError(-10000, "$adUnitId Failed to load after $attemptsLeft tried", "local"))
        status.value = AdStatus.Failure
        false
    }
}
