/*
 * Loads an interstitial ad for one placement and reports progress through the unit's state, moving
 * from Loading to Ready or Failure. loadAd first asks needsLoad whether work is needed, then runs
 * load attempts on the main thread under one overall timeout, waiting longer between each retry.
 * Each attempt goes through loadInterstitial, which turns the callback-based InterstitialAd.load
 * into a suspend call by handing its continuation to an InterstitialLoadCallback. A successful
 * result is stored in the unit with its load time.
 */
package com.fenvano.ads.interstitial

import android.content.Context
import android.util.Log
import callbacks.AdCallback
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import loaders.InterstitialLoadCallback
import units.AdUnit

 /**
 * Holds the state and ad unit id for interstitial ads
 */
class IntersAdUnit : AdUnit<InterstitialAd> {
    override var lastLoadTime: Long = 0L

    /**
     * Passed to InterstitialAd.load; each constructor sets it to the same id it gives the AdUnit
     * super constructor.
     */
    val adUnitId: String

    /**
     * Used here only in log messages.
     */
    val placement: String

    /**
     * loadAd takes its own retryCount parameter and does not read this field.
     */
    val retryCount: Int

    /**
     * Constructor for the interstitial ad
     *
     * @param retryCount How many times to retry loading the ad
     */
    constructor(retryCount: Int) : super("YOUR_INTERSTITIAL_AD_UNIT_ID") {
        this.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        this.placement = "inters_all"
        this.retryCount = retryCount
    }

    /** Splash interstitial ad */
    constructor() : super("YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID") {
        this.adUnitId = "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID"
        this.placement = "ads_splash"
        // The splash unit keeps zero retries.
        this.retryCount = 0
    }

    /**
     * Returns true if no load is needed or an ad arrives in time, and false on failure or timeout;
     * the timeout covers all attempts and delays together.
     */
    override suspend fun loadAd(
        context: Context,
        timeoutMillis: Long,
        retryCount: Int,
        callback: AdCallback
    ): Boolean {
        Log.i("ads_IntersAdUnit", "loadAd $placement")
        if (needsLoad()) {
            Log.i("ads_IntersAdUnit", "loadAd: $placement loading")
            state.value = AdStatus.Loading
            // InterstitialAd.load is started from the main thread.
            return withContext(Dispatchers.Main) {
                // When the time runs out this yields null and cancels any pending load, which
                // triggers the invokeOnCancellation handler below.
                val ad = withTimeoutOrNull(timeoutMillis) {
                    var attemptCount = retryCount

                    ad = loadInterstitial(this@IntersAdUnit, context, callback, attemptCount)
                    if (ad != null) return@withTimeoutOrNull ad
                    if (attemptCount <= 0) return@withTimeoutOrNull null

                    // Retry with a delay that grows with each failed attempt
                    ad = loadInterstitial(this@IntersAdUnit, context, callback, attemptCount)
                    while (true) {
                        attemptCount--
                        withContext(Dispatchers.IO) {
                            // The wait grows by 100 ms per retry, e.g. with retryCount 3 the waits
                            // are 100, 200 and 300 ms.
                            delay((retryCount - attemptCount) * 100L)
                        }
                        if (ad != null) return@withTimeoutOrNull ad
                        if (attemptCount <= 0) return@withTimeoutOrNull null

                        ad = loadInterstitial(this@IntersAdUnit, context, callback, attemptCount)
                    }
                }

                // A loaded ad is kept on the unit, stamped with the current time and marked Ready.
                if (ad != null) {
                    this@IntersAdUnit.ad = ad as InterstitialAd
                    loadTime = System.currentTimeMillis()
                    state.value = AdStatus.Ready
                    return@withContext true
                }

                // Reached both when every attempt fails and when the timeout elapses.
                state.value = AdStatus.Failure
                return@withContext false
            }
        } else {
            Log.i("ads_IntersAdUnit", "loadAd: $placement doesn't need to be loaded")
            // State is left unchanged here.
            return true
        }
    }

    companion object {
        private suspend fun loadInterstitial(
            int: IntersAdUnit,
            context: Context,
            callback: AdCallback,
            retryCount: Int,
        ): InterstitialAd? = suspendCancellableCoroutine { continuation ->
            val request = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                int.adUnitId,
                request,
                InterstitialLoadCallback(int, retryCount, callback, continuation)
            )

            // On cancellation, such as the timeout above, the unit's callback is cleared.
            continuation.invokeOnCancellation {
                int.callback = null
            }
        }
    }
}
