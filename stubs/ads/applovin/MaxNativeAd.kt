/*
 * Stand-in for AppLovin MAX native ads (com.applovin:applovin-sdk), not served here: only the members the
 * app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. No native ad ever loads, so a
 * click does nothing.
 */
package com.applovin.mediation.nativeAds

import android.view.View

class MaxNativeAd

object MaxNativeAdView {
    fun b(ad: MaxNativeAd, view: View) {}
}
