/*
 * Stand-in for Google Mobile Ads' interstitial (com.google.android.gms:play-services-ads), not served here:
 * a load fails at once ("no network", posted on the main looper), so no InterstitialAd is ever made or shown.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo: ResponseInfo? get() = null
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            LoadAdError.failLater { callback.onAdFailedToLoad(it) }
        }
    }
}
