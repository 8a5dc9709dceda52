package intersads

import android.app.Activity
import android.content.Context
import com.fenvano.ads.IntersAdsState

/** The splash interstitial the forced-show splash ([com.fenvano.ads.SplashAdsManager]) holds. */
typealias InterstitialAd = com.google.android.gms.ads.interstitial.InterstitialAd

/** The load timer of the forced-show splash: when it started, how long it may run, and the ad's state. */
object AdTimeoutController {
    /**
     * Zero means no timer is running; stopTimer puts it back to zero.
     */
    var startTime = 0L
    var timeoutMs = 0L
    var state = IntersAdsState.None

    fun stopTimer() {
        startTime = 0L
    }

    /** Shows [ad] over the activity [context] when [canShow] says so. */
    fun showAd(context: Context, ad: InterstitialAd, canShow: () -> Boolean) {
        // Only an Activity can host the ad. For any other context, canShow is never called and
        // nothing shows.
        if (context is Activity && canShow()) ad.show(context)
    }
}
