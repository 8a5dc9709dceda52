/*
 * Wraps one native ad slot: it fetches an ad through the Google Mobile Ads AdLoader, keeps it with
 * its load time, and binds it into a NativeAdView layout. loadAd drives fetchAd under a single
 * timeout with retries and passes Ready or Failure to stateHolder. showAd does nothing until an ad
 * has been stored. destroy releases the held NativeAd before the base cleanup.
 */
package app.ads.nativead

import adcore.AdHolder
import adcore.AdUnitCallback
import app.ads.AdErrorLogger
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvano.ads.base.AdStatus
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
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class NativeAdUnit(
    override val adUnitId: String,
    val label: String,
    val adListener: AdErrorLogger
): AdHolder(adUnitId) {

    override val canLoad = true
    private val logTag = "ads_NativeAdUnit"

    /**
     * Turns the callback-based AdLoader into a suspend call. It resumes with the ad on success and
     * with null on onAdFailedToLoad, so a load failure never throws here. Video ads are requested
     * to start muted.
     */
    private suspend fun fetchAd(context: Context): NativeAd? =
        suspendCancellableCoroutine { cont ->
            Log.i(logTag, "fetchAd $label")
            val adLoader = AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad : NativeAd ->
                    cont.resume(ad) }
                .withAdListener(
                    object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            cont.resume(null)
                        }
                    }
                )
                .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder()
                    .setStartMuted(true).build()).build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
            // If the waiting coroutine is cancelled, for example when loadAd's timeout expires,
            // destroy() runs on this unit.
            cont.invokeOnCancellation { destroy() }
        }

    override fun destroy() {
        (ad as NativeAd?)?.destroy()
        super.destroy()
    }

    suspend fun loadAd(context: Context, timeoutMillis: Long, retryCount: Int, callback: AdUnitCallback?): Boolean {
        // A unit that needs no load reports success without touching its status or its ad.
        if (!needsLoad()) {
            Log.i(logTag, "loadAd: $label doesn't need to be loaded")
            return true
        }

        stateHolder.j(AdStatus.Loading)
        // One timeout covers every attempt together. With timeoutMillis 5000 and retryCount 2, up
        // to three fetches share those 5000 ms, and running out of time returns null, the same as
        // every attempt failing.
        val result = withTimeoutOrNull(timeoutMillis) {
            // Retry failed fetches up to retryCount more times within the timeout
            var fetched = fetchAd(context)
            var attemptsLeft = retryCount
            // A retryCount of 0 or below means a single fetch. With retryCount 2 and fetches
            // giving null, null, then an ad, the loop stops after the third fetch with
            // attemptsLeft at 0.
            while (fetched == null && attemptsLeft > 0) {
                attemptsLeft--
                fetched = fetchAd(context)
            }
            fetched
        }

        return if (result != null) {
            ad = result
            // loadedAt records wall-clock milliseconds once the fetched ad is stored.
            loadedAt = System.currentTimeMillis()
            stateHolder.j(AdStatus.Ready)

            true
        } else {
            // A timeout and exhausted retries both end here, and the previous ad field is left
            // unchanged.
            stateHolder.j(AdStatus.Failure)
            false
        }
    }

    /**
     * Binds the stored ad into the NativeAdView with id native_ad_view inside view, and does
     * nothing if that view or the ad is missing. The layout must also contain slAdShimmer, or the
     * !! below throws.
     */
    fun showAd(view: View) {

        val adDisplayView = view.findViewById<NativeAdView>(R.id.native_ad_view)
        val adObject = ad
        if (adDisplayView != null && adObject != null) {

            val adAsNativeAd = adObject as NativeAd

            val tag = "ads_showAd $label"
            Log.i(logTag, tag)

            val shimmer = view.findViewById<ShimmerFrameLayout>(R.id.slAdShimmer)
            shimmer!!.visibility = View.GONE
            // The shimmer placeholder is hidden and the filled ad view is shown in its place.
            adDisplayView.visibility = View.VISIBLE

            // Set media view
            adDisplayView.mediaView =
                adDisplayView.findViewById(R.id.adMedia)
            // Set other ad assets.
            adDisplayView.headlineView =
                adDisplayView.findViewById(R.id.adHeadline)
            adDisplayView.bodyView = adDisplayView.findViewById(R.id.adBody)
            adDisplayView.callToActionView =
                adDisplayView.findViewById(R.id.adCallToAction)
            adDisplayView.iconView = adDisplayView.findViewById(R.id.adIcon)
            adDisplayView.priceView = adDisplayView.findViewById(R.id.adPrice)
            adDisplayView.starRatingView =
                adDisplayView.findViewById(R.id.adStars)
            adDisplayView.advertiserView =
                adDisplayView.findViewById(R.id.adAdvertiser)
            // The headline is guaranteed to be in every NativeAd.
            try {
                (adDisplayView.headlineView as TextView?)!!.text = adAsNativeAd.headline
            } catch (_: Exception) {
            }

            // These assets aren't guaranteed to be in every NativeAd, so it's important to
            // check before trying to display them.
            try {
                // Each asset sits in its own try, so a missing or differently typed view skips
                // only that asset. Body and call to action become INVISIBLE and keep their space,
                // while icon, price, stars and advertiser use GONE and collapse.
                if (adAsNativeAd.body == null) {
                    adDisplayView.bodyView?.visibility = View.INVISIBLE
                } else {
                    adDisplayView.bodyView?.visibility = View.VISIBLE
                    (adDisplayView.bodyView as TextView?)!!.text = adAsNativeAd.body
                }
            } catch (_: Exception) {
            }

            try {
                if (adAsNativeAd.callToAction == null) {
                    adDisplayView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    adDisplayView.callToActionView!!.visibility = View.VISIBLE
                    (adDisplayView.callToActionView as TextView?)!!.text =
                        adAsNativeAd.callToAction
                }
            } catch (_: Exception) {
            }

            try {
                if (adAsNativeAd.icon == null) {
                    adDisplayView.iconView!!.visibility = View.GONE
                } else {
                    (adDisplayView.iconView as ImageView?)!!.setImageDrawable(
                        adAsNativeAd.icon?.drawable
                    )
                    adDisplayView.iconView?.visibility = View.VISIBLE
                }
            } catch (_: Exception) {
            }

            try {
                if (adAsNativeAd.price == null) {
                    adDisplayView.priceView!!.visibility = View.GONE
                } else {
                    adDisplayView.priceView!!.visibility = View.VISIBLE
                    (adDisplayView.priceView as TextView?)!!.text = adAsNativeAd.price
                }
            } catch (_: Exception) {
            }

            try {
                // starRating comes from the SDK as a Double and is converted to Float for the
                // RatingBar.
                if (adAsNativeAd.starRating == null) {
                    adDisplayView.starRatingView!!.visibility = View.GONE
                } else {
                    (adDisplayView.starRatingView!! as RatingBar).rating =
                        adAsNativeAd.starRating?.toFloat()!!
                    adDisplayView.starRatingView?.visibility = View.VISIBLE
                }
            } catch (_: Exception) {
            }

            try {
                if (adAsNativeAd.advertiser == null) {
                    adDisplayView.advertiserView?.visibility = View.GONE
                } else {
                    (adDisplayView.advertiserView as TextView?)!!.text =
                        adAsNativeAd.advertiser
                    adDisplayView.advertiserView?.visibility = View.VISIBLE
                }
            } catch (_: Exception) {
            }

            try {
                // Without media content the MediaView is hidden but keeps its space, and
                // center-crop scaling is set on it.
                if (adAsNativeAd.mediaContent == null) {
                    adDisplayView.mediaView?.visibility = View.INVISIBLE
                    adDisplayView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                } else {
                    adDisplayView.mediaView?.setMediaContent(adAsNativeAd.mediaContent)
                    adDisplayView.mediaView?.visibility = View.VISIBLE
                }
            } catch (_: Exception) {
            }


            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adDisplayView.setNativeAd(adAsNativeAd)


            // Keep these asset views from handling clicks themselves.
            adDisplayView.priceView?.isClickable = false
            adDisplayView.starRatingView?.isClickable = false
            adDisplayView.advertiserView?.isClickable = false

        }

    }

}
