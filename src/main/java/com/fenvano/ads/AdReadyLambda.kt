/*
 * Acts on one pool status: Ready creates the loading dialog, waits showDelayMillis and shows the
 * ad through AdShownCallback, Failure ends the splash at once, and any other status is ignored.
 */
package com.fenvano.ads

import android.app.Activity
import android.content.Context
import app.ads.dialog.LoadingDialogFactory
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.interstitial.AdPoolCallback
import kotlinx.coroutines.delay

suspend fun AdReadyLambda(activity: Activity, adCallback: AdPoolCallback?, context: Context, status: AdStatus){
    when(status){
        AdStatus.Ready ->{
            SplashIntersAds.loadingDialog = LoadingDialogFactory.create(activity)
            // This runs under collectLatest, so a newer status that arrives during this wait
            // cancels the pending show.
            delay(SplashIntersAds.showDelayMillis)
            SplashIntersAds.adPool?.show(
                activity = activity,
                showLoading = false,
                cancelIfNoAd = false,
                callback = AdShownCallback(adCallback, context)
            )
        }
        // A failed load skips the splash ad at once rather than at the load timeout.
        AdStatus.Failure -> LoadTimeoutLambda(adCallback, 0L)
        else -> return
    }
}
