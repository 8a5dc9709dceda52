/*
 * Loads and shows a Google Mobile Ads app open ad through the AdUnit base, recording progress in
 * mutableStatus. loadAd wraps the callback-based AppOpenAd.load in a suspend call. It retries that
 * call with growing pauses inside one overall timeout, then stores the ad, its load time and
 * Ready, or sets Failure. showAd displays only a stored ad whose status is Ready, and its
 * impression callback moves status to Shown, so loadAd must reach Ready first.
 */
package com.fenvano.ads.openapp

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ea.AdCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import t4.AdUnit

/**
 * - Loading Ad -> saves the ad in [ad]
 * - showAd -> shows the [ad] if loaded
 */
class AppOpenAdUnit : AdUnit<AppOpenAd>("ca-app-pub-0000000000000000/0000000000") {

    override val logTag = "ads_AppOpenAdUnit"
    override val adUnitId = "ca-app-pub-0000000000000000/0000000000"
    override val name = "app_open_manager"

    /**
     * Resumes with the loaded ad, or with null on failure so a failed load never throws; each
     * outcome is forwarded to the optional callback first.
     */
    private suspend fun loadAppOpenAd(context: Context, callback: AdCallback?): AppOpenAd? =
        suspendCancellableCoroutine { continuation ->
            AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), object :
                AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e(logTag, "loadAppOpenAd: onAdFailedToLoad: $name: $loadAdError")
                    callback?.onAdFailedToLoad(adUnitId, loadAdError)
                    continuation.resume(null)
                }

                override fun onAdLoaded(p0: AppOpenAd) {
                    super.onAdLoaded(p0)
                    Log.d(logTag, "loadAppOpenAd: onAdLoaded: $name")
                    callback?.onAdLoaded(adUnitId)
                    continuation.resume(p0)
                }
            }
            )

            // Runs when the waiting coroutine is cancelled, such as when the timeout in loadAd
            // expires mid-load, and then calls continueLoadingForLater.
            continuation.invokeOnCancellation {
                continueLoadingForLater()
            }
        }

    /**
     * Returns true when an ad is available afterwards, either freshly loaded or because needsLoad
     * reported nothing to do.
     */
    override suspend fun loadAd(context: Context, timeout: Long, retries: Int, callback: AdCallback?): Boolean {
        Log.i(logTag, "loadAd: $name")
        if (needsLoad()) {
            Log.i(logTag, "loadAd: $name loading")
            mutableStatus.value = AdStatus.Loading
            // Loads run on the main thread; only the pauses between attempts move to IO.
            return withContext(Dispatchers.Main) {
                // One timeout covers the first attempt, every retry and every pause; on expiry the
                // block yields null and status becomes Failure.
                val loadedAd = withTimeoutOrNull(timeout) {
                    ad = loadAppOpenAd(context, callback)
                    var retryLeft = retries
                    // With retries = 3 and every load failing, three more loads follow with pauses
                    // of 100, 200 and 300 ms after them, so at most four loads and 600 ms of
                    // pause.
                    while (ad == null && retryLeft > 0) {
                        ad = loadAppOpenAd(context, callback)
                        retryLeft -= 1
                        withContext(Dispatchers.IO) {
                            delay((retries - retryLeft) * 100.toLong())
                        }
                    }
                    ad
                }
                if (loadedAd != null) {
                    ad = loadedAd
                    loadedAt = System.currentTimeMillis()
                    mutableStatus.value = AdStatus.Ready
                } else {
                    mutableStatus.value = AdStatus.Failure
                }
                loadedAd != null
            }
        } else {
            Log.i(logTag, "loadAd: $name doesn't need to be loaded")
            return true
        }
    }

    /**
     * Every path except a stored Ready ad calls onFinished at once; a shown ad reports onFinished
     * from the content callback when it shows or fails to show.
     */
    fun showAd(activity: Activity, callback: AdCallback?) {
        Log.d(logTag, "showAd: $name - status: ${status.value}")
        when (status.value) {
            AdStatus.None -> {
                Log.e(logTag, "showAd: $name not ready")
                callback?.onFinished()
            }
            AdStatus.Loading -> {
                Log.e(logTag, "showAd: $name not ready")
                callback?.onFinished()
            }
            // The content callback is set before show so this showing's events reach it; Ready
            // with no stored ad falls through to onFinished.
            AdStatus.Ready -> ad?.let {
                it.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        callback?.onAdDismissed(adUnitId)
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        callback?.onAdClicked(adUnitId)
                    }

                    // After this, showAd refuses the unit and AppOpenManager stops recording
                    // started activities.
                    override fun onAdImpression() {
                        super.onAdImpression()
                        mutableStatus.value = AdStatus.Shown
                        callback?.onAdImpression(adUnitId)
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        callback?.onFinished()
                        callback?.onAdShown(adUnitId)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        callback?.onFinished()
                        callback?.onAdFailedToShow(adUnitId, adError)
                    }
                }
                it.show(activity)
            } ?: callback?.onFinished()
            AdStatus.Shown -> {
                Log.e(logTag, "showAd: $name already shown")
                callback?.onFinished()
            }
            AdStatus.Failure -> {
                Log.e(logTag, "showAd: $name failed to load")
                callback?.onFinished()
            }
        }
    }
}
