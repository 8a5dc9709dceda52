package ads

import android.app.Activity
import android.widget.FrameLayout

/** The ad unit ids of a waterfall setting, comma separated, highest first. */
fun parseAdUnitIds(waterfall: String): List<String> =
    waterfall.split(",").map { it.trim() }.filter { it.isNotEmpty() }

/**
 * The bottom banner: tries the high, medium and low ad units in turn and calls [onFailed] when none
 * gives an ad. No ad SDK is served here, so every load fails at once.
 */
class WaterfallBannerAds(
    val adIdHigh: String,
    val adIdMedium: String,
    val adIdLow: String,
    val onFailed: () -> Unit,
) {
    fun loadBannerH(activity: Activity, container: FrameLayout) {
        onFailed()
    }
}
