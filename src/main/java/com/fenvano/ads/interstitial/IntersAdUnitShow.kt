/*
 * Shows a unit's loaded interstitial: it registers full-screen and paid-event listeners that
 * forward each event with the unit's id to the callback, then calls show.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import callbacks.AdCallback
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Shows the unit's loaded interstitial and reports its events under the unit's id; without an ad nothing is shown. */
fun IntersAdUnit.showAd(activity: Activity, callback: AdCallback) {
    // With no loaded ad the callback hears onAdNotShown and no listeners are set.
    val interstitial = ad ?: return callback.onAdNotShown()
    interstitial.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            // The unit's status becomes Shown before the callback hears of the show.
            status.value = AdStatus.Shown
            callback.onAdShowed(adUnitId)
        }

        override fun onAdDismissedFullScreenContent() = callback.onAdDismissed(adUnitId)
        override fun onAdFailedToShowFullScreenContent(error: AdError) = callback.onAdFailedToShow(adUnitId, error)
        override fun onAdClicked() = callback.onAdClicked(adUnitId)
        override fun onAdImpression() = callback.onAdImpression(adUnitId)
    }
    interstitial.setOnPaidEventListener { callback.onPaidEvent(it, interstitial.responseInfo) }
    interstitial.show(activity)
}
