/*
 * Stand-in for Google Mobile Ads' app-open ad (com.google.android.gms:play-services-ads), not served here:
 * a load fails at once ("no network", posted on the main looper), so no AppOpenAd is ever made or shown.
 */
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo: ResponseInfo? get() = null
    fun show(activity: Activity) {}

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            LoadAdError.failLater { callback.onAdFailedToLoad(it) }
        }
    }
}
