package app.ui.callbacks

import com.google.android.gms.ads.AdError

/** The splash screen's listener of its interstitial. */
interface AdsCallback {
    fun logAdError(adUnitId: String, error: AdError)
    /**
     * Unlike the error and close callbacks, this one gets no ad unit id.
     */
    fun onAdSkipped()
    fun onAdClosed(adUnitId: String)
}
