/*
 * Loads and displays one Google Mobile Ads native ad for a configured unit id, tracking progress
 * through the inherited status value. loadAd skips work when needsLoad() reports nothing to do;
 * otherwise it marks Loading and runs retryFetch under one timeout, and retryFetch calls fetchAd
 * repeatedly, each call turning one AdLoader request into a suspending call. A non-null result is
 * stored in ad with loadedAt and status Ready, while a timeout or used-up retries set Failure.
 * showAd later binds the stored ad into a NativeAdView found inside a caller-supplied container.
 * The loader's listener passes clicks, closes, failures and impressions to the optional callback
 * and sets status to Shown on impression.
 */
package com.fenvano.ads.native_

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelnotra.music.app.R
import ea.AdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import o3.NativeAdLoadedListener
import t4.AdUnit

/**
 * When autoReload is true, a click starts a fresh load in the background. The listener gets each
 * ad event keyed by adUnitId and may be null.
 */
class NativeAdUnit(override val adUnitId: String, private val autoReload: Boolean, override val name: String,
                   private val listener: AdCallback?) : AdUnit<NativeAd>(adUnitId) {

    override val logTag = "ads_NativeAdUnit"

    private suspend fun fetchAd(context: Context) = suspendCancellableCoroutine<NativeAd?> { cont ->
        Log.i(logTag, "fetchAd $name")
        // The loaded ad is handed to NativeAdLoadedListener, which receives this unit and the
        // continuation. In this function only the failure callback resumes the continuation
        // itself.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdLoadedListener(this, cont))
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    Log.i(logTag, "$name onAdClicked")
                    AppOpenManager.disableAppOpenOnResumeOnce()
                    // The reload runs in GlobalScope with a 25000 ms timeout and 2 retries, and it
                    // still goes through the needsLoad() check at the top of loadAd.
                    if (autoReload) GlobalScope.launch { loadAd(context, 25000L, 2) }
                    listener?.onAdClicked(adUnitId)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.i(logTag, "$name onAdClosed")
                    listener?.onAdClosed(adUnitId)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    Log.i(logTag, "$name onAdFailedToLoad")
                    listener?.onAdFailedToLoad(adUnitId, p0)
                    // The isActive check keeps the continuation from being resumed a second time
                    // after it has completed or been cancelled, since a second resume would throw.
                    if (cont.isActive) cont.resume(null)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Log.i(logTag, "$name onAdImpression")
                    listener?.onAdImpression(adUnitId)
                    // Shown is recorded on impression, not when showAd binds the views.
                    status.value = AdStatus.Shown
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build())
            .build()

        // The request is built with no extra targeting, and the result comes back asynchronously
        // through the callbacks above.
        adLoader.loadAd(AdRequest.Builder().build())

        cont.invokeOnCancellation { cont.cancel() }
    }

    /**
     * Worked example with retryCount 2 when every fetch fails: the first fetch, then a retry and a
     * 100 ms wait ((2-1)*100), then a retry and a 200 ms wait ((2-0)*100), giving three fetches in
     * all before null is returned.
     */
    private suspend fun retryFetch(context: Context, retryCount: Int): NativeAd? {
        var failedCount = retryCount
        //Initial loading try (does not count as a retry)
        var ad: NativeAd? = fetchAd(context)
        //Retry while the ad is missing and attempts remain
        while (ad == null && failedCount > 0) {
            ad = fetchAd(context)
            // The backoff delay follows every retry, including one that succeeds.
            failedCount--
            //Incremental retry backoff
            withContext(Dispatchers.IO) { delay((retryCount - failedCount) * 100L) }
        }
        return ad
    }

    override suspend fun loadAd(context: Context, timeoutValue: Long, retryCount: Int, callback: AdCallback?): Boolean {
        //If Ad is loaded or loading return success
        if (!needsLoad()) {
            Log.i(logTag, "loadAd: $name doesn't need to be loaded")
            return true
        }

        // Loading is set before the fetch, so it covers every attempt and backoff delay of this
        // call.
        status.value = AdStatus.Loading

        //Load Ad or return null on timeout
        val newAd = withTimeoutOrNull(timeoutValue) { retryFetch(context, retryCount) }

        // withTimeoutOrNull bounds all attempts together, not each fetch. With timeoutValue 25000,
        // the fetches and delays share 25 s, and a timeout ends up here as null, the same as
        // used-up retries.
        return if (newAd != null) {
            ad = newAd
            loadedAt = System.currentTimeMillis()
            status.value = AdStatus.Ready
            true
        } else {
            status.value = AdStatus.Failure
            false
        }
    }

    /** The permission screen's name for [showAd]. */
    fun f(container: View) = showAd(container)

    /**
     * The method does nothing unless the container holds native_ad_view and an ad has been loaded.
     */
    fun showAd(container: View) {
        val adView = container.findViewById<NativeAdView>(R.id.native_ad_view) ?: return
        val ad = ad ?: return

        Log.i(logTag, "ads_showAd $name")

        val shimmerFrameLayout = container.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        // The shimmer placeholder is optional in the layout; when present, it is hidden in favour
        // of the ad view.
        shimmerFrameLayout?.visibility = View.GONE
        adView.visibility = View.VISIBLE

        // The asset views are registered on the NativeAdView by id before being filled. Any id
        // missing from the layout leaves that asset null.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Each asset sits in its own try block, so a missing or wrongly typed view skips only that
        // asset instead of stopping the bind.
        try {
            (adView.headlineView as TextView).text = ad.headline
        } catch (_: Exception) {}

        try {
            when (ad.body) {
                // A null body or call to action is hidden with INVISIBLE, which keeps its layout
                // space. The icon, price, rating and advertiser use GONE, which removes the space.
                null -> adView.bodyView?.visibility = View.INVISIBLE
                else -> {
                    adView.bodyView?.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = ad.body
                }
            }
        } catch (_: Exception) {}

        try {
            when (ad.callToAction) {
                // The !! throws when the layout lacks this view, and the catch below absorbs that.
                null -> adView.callToActionView!!.visibility = View.INVISIBLE
                else -> {
                    adView.callToActionView!!.visibility = View.VISIBLE
                    (adView.callToActionView as TextView).text = ad.callToAction
                }
            }
        } catch (_: Exception) {}

        try {
            when (ad.icon) {
                null -> adView.iconView!!.visibility = View.GONE
                else -> {
                    (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                    adView.iconView?.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {}

        try {
            when (ad.price) {
                null -> adView.priceView!!.visibility = View.GONE
                else -> {
                    adView.priceView!!.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = ad.price
                }
            }
        } catch (_: Exception) {}

        try {
            // starRating is a Double and is converted to Float for the RatingBar.
            when (ad.starRating) {
                null -> adView.starRatingView!!.visibility = View.GONE
                else -> {
                    (adView.starRatingView!! as RatingBar).rating = ad.starRating!!.toFloat()
                    adView.starRatingView?.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {}

        try {
            when (ad.advertiser) {
                null -> adView.advertiserView?.visibility = View.GONE
                else -> {
                    (adView.advertiserView as TextView).text = ad.advertiser
                    adView.advertiserView?.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {}

        try {
            when (ad.mediaContent) {
                null -> {
                    adView.mediaView?.visibility = View.INVISIBLE
                    // With no media content, the hidden MediaView is set to CENTER_CROP scaling.
                    adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                }
                else -> {
                    adView.mediaView?.setMediaContent(ad.mediaContent)
                    adView.mediaView?.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {}

        // setNativeAd is called after every asset view has been assigned and filled, so the views
        // registered with the ad are the populated ones.
        adView.setNativeAd(ad)

        // After binding, the price, rating and advertiser views are set not to take clicks.
        adView.priceView?.isClickable = false
        adView.starRatingView?.isClickable = false
        adView.advertiserView?.isClickable = false
    }
}
