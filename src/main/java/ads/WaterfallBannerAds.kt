package ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** The ad unit ids of a waterfall setting, comma separated, highest first. */
fun parseAdUnitIds(waterfall: String): List<String> =
    waterfall.split(",").map { it.trim() }.filter { it.isNotEmpty() }

/**
 * The bottom banner: tries the high, medium and low ad units in turn (an adaptive banner in [FrameLayout]
 * container) and calls [onFailed] when none gives an ad.
 */
class WaterfallBannerAds(
    val adIdHigh: String,
    val adIdMedium: String,
    val adIdLow: String,
    val onFailed: () -> Unit,
) {
    fun loadBannerH(activity: Activity, container: FrameLayout) = load(activity, container, listOf(adIdHigh, adIdMedium, adIdLow))

    private fun load(activity: Activity, container: FrameLayout, ids: List<String>) {
        // An empty list means every unit failed. A finishing activity also ends the chain as a
        // failure.
        if (ids.isEmpty() || activity.isFinishing) {
            container.removeAllViews()
            onFailed()
            return
        }
        // The adaptive size takes dp: 1080 px at density 2.75 gives 392 dp.
        val width = (activity.resources.displayMetrics.run { widthPixels / density }).toInt()
        val adView = AdView(activity).apply {
            adUnitId = ids.first()
            setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width))
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The failed view is destroyed before the next unit replaces it.
                    destroy()
                    // drop(1) moves to the next unit. After the low unit the list is empty and
                    // onFailed runs.
                    load(activity, container, ids.drop(1))
                }
            }
        }
        // Clears the previous unit's view so the container holds only one banner.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
