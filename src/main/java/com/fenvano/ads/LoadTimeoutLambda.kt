package com.fenvano.ads

import android.util.Log
import com.fenvano.ads.interstitial.AdPoolCallback
import kotlinx.coroutines.delay

// Gives up on the splash ad when it is not shown within the load timeout.
suspend fun LoadTimeoutLambda(adCallback: AdPoolCallback?, waitMillis: Long = SplashIntersAds.adLoadTimeoutMillis) {
    // For example, with 23000 ms the skip fires 23 s after the last resume.
    delay(waitMillis)
    Log.d("ads_SplashIntersAds", "Ads loading took too long, skipping");
    // Cancels the show gate too, so a late Ready cannot show over the next screen.
    SplashIntersAds.pendingJobA?.cancel()
    SplashIntersAds.pendingJobB?.cancel()
    SplashIntersAds.isIdle = true;
    adCallback?.onAdLoadFinished()
    // Empty ad unit id marks a skip rather than a real closed ad.
    adCallback?.adClosed("")
}
