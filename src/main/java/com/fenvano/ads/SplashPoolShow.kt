package com.fenvano.ads

import android.app.Activity
import com.fenvano.ads.interstitial.AdPoolCallback
import com.fenvano.ads.interstitial.IntersAdPool

/**
 * The splash's show: the pool's [IntersAdPool.showAds] without a reload after closing; a pool without a ready
 * unit loads one unless [cancelIfNoAd]. The splash shows its own loading dialog, so [showLoading] false keeps
 * the pool's off.
 */
fun IntersAdPool.show(activity: Activity, showLoading: Boolean, cancelIfNoAd: Boolean, callback: AdPoolCallback) {
    // The delay is changed only when showLoading is false, so the pool keeps its own setting
    // otherwise.
    if (!showLoading) loadingDialogDelay = -1L
    // With cancelIfNoAd true, a pool with no ready unit loads nothing.
    showAds(activity, reshowOnClose = false, loadIfMissing = !cancelIfNoAd, callback = callback)
}
