/*
 * Collects the status flow of the pool that MultipleAdPoolRegistry holds under the activity's
 * poolName. For each status it shows a native ad in the adContainer view, paints a blurred copy of
 * the ad's main image into the overlay image, and reports progress through the activity's
 * adCallback. Because the flow is collected with collectLatest, a new status cancels the handling
 * of the previous one. A Shown status with no controller yet shows the pool's shown ad, reports
 * onAdShown then onAdComplete, and stops. A Ready status with no controller fetches one and stores
 * it on the activity. After that, each status other than Shown shows the controller and rebuilds
 * the blur on the main thread, and a Ready status also reports to the callback.
 */
package ads.nativefullscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.ads.blur.BlurOptions
import app.ads.nativead.NativeAdController
import app.ads.nativead.NativeAdPool
import app.ads.pool.AdHolder
import app.ads.util.ContinuationUtils
import app.tasks.MultipleAdPoolRegistry
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreenMultipleActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class MultipleAdStatusCollectLambda(private val activity: NativeFullscreenMultipleActivity) {

    suspend operator fun invoke() {
       MultipleAdPoolRegistry.pools[activity.poolName]?.statusFlow?.collectLatest { adStatus ->
            if (adStatus == AdStatus.Shown && activity.adController==null) {

                val pool = MultipleAdPoolRegistry.pools[activity.poolName]
                // Only a NativeAdPool can supply a shown ad; any other pool type leaves loadedAd
                // null.
                val loadedAd = if (pool is NativeAdPool) pool.getShownAd() else null

                withContext(Dispatchers.Main) {
                    loadedAd?.let {
                        val adContainerView =
                            activity.findViewById<View>(com.fenvano.ads.R.id.adContainer)!!
                        loadedAd.showAd(adContainerView)
                    }
                }

                // These calls sit outside the let, so they fire even when loadedAd was null and
                // nothing was shown.
                activity.adCallback?.onAdShown()
                activity.adCallback?.onAdComplete("")
                return@collectLatest
            }

            if (adStatus == AdStatus.Ready && activity.adController==null) {

                // A missing pool or a null result leaves adController null, so no callback is
                // reported for this status and the next Ready status tries again.
                activity.adController = MultipleAdPoolRegistry.pools[activity.poolName]
                    ?.getLoadedAd(activity, true) as NativeAdController?
            }

            // A Shown status that reaches this point already has a controller, so it neither
            // re-shows the ad nor reports.
            if (adStatus == AdStatus.Shown) {
                return@collectLatest
            }
            withContext(Dispatchers.Main) {
                if (activity.overlayImage != null) {
                    // The overlay is hidden first and made visible again only when a main image is
                    // found below.
                    activity.overlayImage!!.visibility = View.INVISIBLE
                }
                activity.adController?.let {
                    val adContainerView =
                        activity.findViewById<View>(com.fenvano.ads.R.id.adContainer)!!
                    it.showAd(adContainerView)
                }



                // The controller is read as an AdHolder to reach its NativeAd, and a null
                // mediaContent or mainImage skips the blur.
                val adholder = activity.adController as AdHolder?
                val media = (adholder?.ad as NativeAd?)?.mediaContent
                val mainImageDrawable = media?.mainImage
                if (mainImageDrawable != null) {

                    activity.overlayImage?.visibility = View.VISIBLE
                    val view: View = View(activity)
                    view.tag = "a"
                    var blurOptions = BlurOptions()
                    blurOptions.overlayColor = 0
                    // The second assignment wins, so the blur uses white at alpha 10 as its
                    // overlay.
                    blurOptions.overlayColor = Color.argb(10, 255, 255, 255)
                    var bmp = Bitmap.createBitmap(
                        mainImageDrawable.intrinsicWidth,
                        mainImageDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    var canvas = Canvas(bmp)
                    mainImageDrawable.setBounds(0, 0, canvas.width, canvas.height)
                    mainImageDrawable.draw(canvas)
                    // Downscale the image before blurring it
                    bmp = Bitmap.createScaledBitmap(
                        bmp,
                        (mainImageDrawable.intrinsicWidth / 30).coerceAtLeast(1),
                        (mainImageDrawable.intrinsicHeight / 30).coerceAtLeast(1),
                        true
                    )
                    val context = activity.overlayImage!!.context


                    // The blur size comes from the downscaled bitmap. For example, a 1200x628
                    // image divided by 30 with integer division gives 40x20, and coerceAtLeast(1)
                    // keeps a side narrower than 30 px from becoming 0.
                    blurOptions.width = bmp.width
                    blurOptions.height = bmp.height
                    val blurredBitmap = ContinuationUtils.blur(context, bmp, blurOptions)




                    activity.overlayImage!!.setImageDrawable(
                        BitmapDrawable(
                            activity.resources,
                            blurredBitmap
                        )
                    )

                }

                // Reported only for a Ready status once a controller exists.
                if (adStatus == AdStatus.Ready && activity.adController != null) {
                    // These run after showAd and the blur. A status that is neither Ready nor
                    // Shown still shows the ad again but reports nothing.
                    activity.adCallback?.onAdShown()
                    activity.adCallback?.onAdComplete("")
                }

            }
        }
    }
}
