package callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The events of an interstitial pool and its units ([com.fenvano.ads.interstitial.AdPoolCallback] is this class).
 * The pool's show events reach the splash names: a dismissal is [adClosed], a shown ad [onAdLoaded], a skip
 * [onAdLoadFinished] then [adClosed] with an empty id (the mark of a skip).
 */
abstract class AdCallback : ea.AdCallback {
    /**
     * A skip reports the load as finished first. It then closes with "", which adClosed overrides
     * read as a skip.
     */
    open fun onAdSkipped(adUnitId: String) {
        onAdLoadFinished()
        adClosed("")
    }
    override fun onAdDismissed(adUnitId: String) = adClosed(adUnitId)
    /**
     * A shown ad is reported through onAdLoaded.
     */
    open fun onAdShowed(adUnitId: String) = onAdLoaded(adUnitId)
    open fun onAdNotShown() {}
    open fun onAdPaid(value: AdValue, info: ResponseInfo?) {}
    open fun adClosed(adUnitId: String) {}
    open fun onAdDismissed(adUnitId: String, error: AdError) {}
    open fun onAdLoadFinished() {}
}
