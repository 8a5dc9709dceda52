/*
 * Wraps the caller's callback for showing the splash ad. Each event first updates the shared
 * SplashIntersAds state, meaning the loading dialog, the idle flag, the status or the pending
 * jobs. The event is then forwarded to the caller, and a null caller callback is skipped.
 */
package com.fenvano.ads

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.fenvano.ads.interstitial.AdPoolCallback
import kotlinx.coroutines.launch

internal class AdShownCallback(
    val callback: AdPoolCallback?,
    val context: Context,
) : AdPoolCallback() {
    override fun adClosed(adUnitId: String) {
        // The dismiss call is guarded so that a throw from it cannot stop the delayed idle reset
        // or the caller's close event.
        try {
            Log.e("@@@XXX", "adShown loadingDialog = ${SplashIntersAds.loadingDialog}")
            SplashIntersAds.loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isIdle becomes true only after adClosedDelayMillis (15000 ms by default), not at the
        // moment of close.
        SplashIntersAds.scope.launch { AdClosedLambda() }
        callback?.adClosed(adUnitId)
    }

    override fun onAdFailedToShow(adUnitId: String, error: AdError) {
        // Unlike a close, a failed show makes the flow idle at once and sets status to FAIL.
        SplashIntersAds.isIdle = true
        callback?.onAdFailedToShow(adUnitId, error)
        SplashIntersAds.status.value = SplashIntersAds.ShowStatus.FAIL;
        try {
            SplashIntersAds.loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdDismissed(adUnitId: String, error: AdError) {
        SplashIntersAds.isIdle = true;
        callback?.onAdDismissed(adUnitId, error)
    }

    override fun onAdLoaded(adUnitId: String) {
        // Moves on to the next screen shortly after, while the ad is on top.
        Handler(Looper.getMainLooper()).postDelayed({
            SplashIntersAds.activityClass?.let { context.startActivity(Intent(context, it)) }
        }, 1000)
        // Cancels both the status collector and the load timeout, so the timeout can no longer
        // send its own onAdLoadFinished and adClosed to the caller.
        SplashIntersAds.pendingJobA?.cancel()
        SplashIntersAds.pendingJobB?.cancel()
        callback?.onAdLoaded(adUnitId);
    }

    override fun onAdClicked(adUnitId: String) {
        callback?.onAdClicked(adUnitId)
    }

    override fun onAdImpression(adUnitId: String) {
        callback?.onAdImpression(adUnitId)
    }

    override fun onPaidEvent(value: AdValue, info: ResponseInfo?) {
        callback?.onPaidEvent(value, info)
    }

    override fun onAdLoadFinished() {
        callback?.onAdLoadFinished();
    }
}
