package app.ads.nativead

import adcore.AdUnitCallback
import android.content.Context

/** Loads the pool's units one after another until one has an ad. */
internal suspend fun NativeAdPool.loadAlternatively(context: Context, timeoutMillis: Long, retryCount: Int, callback: AdUnitCallback?) {
    for (unit in adUnits) {
        // Stops at the first unit whose loadAd returns true. Every unit must be a NativeAdUnit, or
        // the cast throws.
        if ((unit as NativeAdUnit).loadAd(context, timeoutMillis, retryCount, callback)) break
    }
}
