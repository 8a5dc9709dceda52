/*
 * Hands each pool status to AdReadyLambda, and collectLatest cancels an older status's work when a
 * newer one arrives.
 */
package com.fenvano.ads

import android.app.Activity
import android.content.Context
import com.fenvano.ads.interstitial.AdPoolCallback
import kotlinx.coroutines.flow.collectLatest

suspend fun AdSplashGateLambda(activity: Activity, adCallback: AdPoolCallback?, context: Context){
    SplashIntersAds.adPool?.adStatusFlow?.collectLatest {
        AdReadyLambda(activity, adCallback, context, it);
    }
}
