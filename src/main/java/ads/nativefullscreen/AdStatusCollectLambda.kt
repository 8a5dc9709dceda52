/*
 * Collects the status flow of the pool registered under the activity's poolName and, for each
 * status, shows a native ad in the adContainer view and paints a blurred copy of the ad's main
 * image into the overlay image. Because the flow is collected with collectLatest, a new status
 * cancels the handling of the previous one. A Shown status with no controller yet shows the pool's
 * shown ad and stops there. A Ready status with no controller fetches one and stores it on the
 * activity, and each status other than Shown then shows that controller and rebuilds the blur on
 * the main thread.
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
import app.tasks.AdPoolRegistry
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreen2Activity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class AdStatusCollectLambda(private val activity: NativeFullscreen2Activity) {
    suspend operator fun invoke() {

        AdPoolRegistry.pools[activity.poolName]?.statusFlow?.collectLatest { adStatus ->
            if (adStatus == AdStatus.Shown && activity.adController == null) {

                val pool = AdPoolRegistry.pools[activity.poolName]
                // Only a NativeAdPool can supply a shown ad, so any other pool type leaves
                // loadedAd null and nothing is displayed.
                val loadedAd = if (pool is NativeAdPool) pool.getShownAd() else null

                // Both the view lookup and showAd touch views, so they run on Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    loadedAd?.let {
                        val adContainerView =
                            activity.findViewById<View>(com.fenvano.ads.R.id.adContainer)!!
                        loadedAd.showAd(adContainerView)
                    }
                }

                return@collectLatest
            }

            if (adStatus == AdStatus.Ready && activity.adController == null) {

                // A missing pool or a null result leaves adController null, and the next Ready
                // status tries again.
                activity.adController = AdPoolRegistry.pools[activity.poolName]
                    ?.getLoadedAd(activity, true) as NativeAdController?
            }

            // A Shown status that reaches this point already has a controller, so it is ignored
            // instead of showing the ad a second time.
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
            }
        }
    }
}
