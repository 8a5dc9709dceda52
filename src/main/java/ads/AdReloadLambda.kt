/*
 * Adds an internal suspending reload that forwards the timeout, attempt limit and failure callback
 * unchanged to loadIfNeeded.
 */
package ads

import android.content.Context
import app.ads.interstitial.FailureCallbackDelegate
import app.ads.interstitial.InterstitialAdUnit

internal suspend fun InterstitialAdUnit.reload(
    context: Context,
    loadTimeoutMs: Long,
    maxAttempts: Int,
    callback: FailureCallbackDelegate) {
    loadIfNeeded(context, loadTimeoutMs, maxAttempts, callback) }
