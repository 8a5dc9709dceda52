package ea

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

/** The events of one ad unit of the `com.fenvano.ads` stack (app-open and native units); every method does nothing unless overridden. */
interface AdCallback {
    fun onAdClicked(adUnitId: String) {}
    fun onAdClosed(adUnitId: String) {}
    /**
     * A LoadAdError argument selects this overload over the AdError one, so overriding only the
     * AdError version misses load failures.
     */
    fun onAdFailedToLoad(adUnitId: String, error: LoadAdError) {}
    fun onAdFailedToLoad(adUnitId: String, error: AdError) {}
    fun onAdImpression(adUnitId: String) {}
    fun onAdLoaded(adUnitId: String) {}
    fun onFinished() {}
    fun onAdDismissed(adUnitId: String) {}
    fun onAdShown(adUnitId: String) {}
    fun onAdFailedToShow(adUnitId: String, error: AdError) {}
    /**
     * This is the one event without an ad unit id, and info may be null.
     */
    fun onPaidEvent(value: AdValue, info: ResponseInfo?) {}
}
