package app.ads.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The listener of an ad unit or pool. The code names its events two ways (`app.ads.core` names the
 * pool's: onAdFailedToShow, onAdDismissed, ...; `app.ads.base` the handlers': onAdShowFailed, onAdClosed,
 * ...): each pool-side event forwards to the handler-side one it means.
 */
open class AdUnitCallback {
    open fun onAdLoaded(adUnitId: String) {}
    open fun logAdError(adUnitId: String, error: AdError) {}
    open fun onAdShowFailed(adUnitId: String, error: AdError) {}
    open fun onAdSkipped() {}
    open fun onAdShown(adUnitId: String) {}
    open fun onAdShowDone(adUnitId: String) {}
    open fun onAdClosed(adUnitId: String) {}
    open fun onAdPaid(adValue: AdValue, response: ResponseInfo) {}

    open fun onAdClicked(adUnitId: String) {}
    /**
     * The pool-side names forward to the handler-side ones. A subclass overrides the handler-side
     * method to hear both.
     */
    open fun onNextAction(adUnitId: String) = onAdShowDone(adUnitId)
    /**
     * A null error becomes noError (code -1, domain "local"), so handlers never get null.
     */
    open fun onAdFailedToShow(adUnitId: String, adError: AdError?) = onAdShowFailed(adUnitId, adError ?: noError)
    open fun onAdFailedToLoad(adUnitId: String, adError: AdError?) = logAdError(adUnitId, adError ?: noError)
    open fun onAdUnitFailedToLoad(adUnitId: String, adError: AdError?) = logAdError(adUnitId, adError ?: noError)
    open fun onAdDismissed(adUnitId: String) = onAdClosed(adUnitId)
    /**
     * The paid event is dropped unless both the value and the info are present.
     */
    open fun onPaidEvent(value: AdValue?, info: ResponseInfo?) {
        if (value != null && info != null) onAdPaid(value, info)
    }
    open fun onAdShowed(adUnitId: String) = onAdShown(adUnitId)
    open fun onAdFinished() = onAdSkipped()
    open fun onFailure(adUnitId: String, error: AdError) = logAdError(adUnitId, error)
    open fun onError(adUnitId: String, error: AdError) = logAdError(adUnitId, error)

    private companion object {
        // One instance is shared by every callback.
        val noError = AdError(-1, "", "local")
    }
}
