/*
 * Asks the shared pool, when one is set, to load with a 25 s timeout and two retries.
 */
package com.fenvano.ads

import android.content.Context
import com.fenvano.ads.interstitial.AdPoolCallback

fun AdPoolLoadLambda(context: Context, callback: AdPoolCallback?){
    SplashIntersAds.adPool?.load(
        context = context,
        timeoutMs = 25000,
        retryCount = 2,
        adCallback = callback
    )
}
