/*
 * Hands an interstitial show to the pool only while the activity is alive, rechecking once after a
 * 500 ms pause before skipping.
 */
package ads

import android.app.Activity
import app.ads.base.AdUnitCallback
import app.ads.interstitial.InterstitialAdUnit
import app.ads.interstitial.InterstitialAdWaterfallPool
import kotlinx.coroutines.delay

suspend fun InterstitialAdWaterfallPool.showActivityAd(
    activity: Activity,
    adState: InterstitialAdUnit,
    forceReload: Boolean,
    userCallback: AdUnitCallback?
) {
    if (activity.isFinishing || activity.isDestroyed) {
        // Activity not ready, wait a bit
        delay(500)
        // If it is still finishing or destroyed after the wait, this returns without showing
        // anything or calling userCallback.
        if (activity.isFinishing || activity.isDestroyed) {
            // Still not ready, skip ad
            return
        }
    }
    showAdInternal(activity, adState, forceReload, userCallback)
}
