/*
 * Wraps the caller's listener for one unit in the parallel load and forwards most events
 * unchanged. Only the last unit's load or show failure reaches the listener as a full failure.
 * Earlier units' load failures are reported as unit failures, named by the unit's alias.
 */
package app.ads.interstitial

import app.ads.core.AdUnitCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class LoadCallbackDelegate(
    private val delegate: AdUnitCallback?,
    private val index: Int,
    private val pool: InterstitialAdWaterfallPool,
    private val adUnit: InterstitialAdUnit
) : AdUnitCallback() {

    override fun onAdClicked(adUnitId: String) {
        delegate?.onAdClicked(adUnitId)
    }

    override fun onNextAction(adUnitId: String) {
        delegate?.onNextAction(adUnitId)
    }
    override fun onAdFailedToShow(adUnitId: String, adError: AdError?) {
        if (index == pool.adList.size - 1) { // Last one
            delegate?.onAdFailedToShow(adUnitId, adError)
        }
    }
    override fun onAdFailedToLoad(adUnitId: String, adError: AdError?) {
        if (index == pool.adList.size - 1) { // Last one
            delegate?.onAdFailedToLoad(adUnitId, adError)
        } else {
            // A unit without an alias is reported with an empty name, not with its adUnitId.
            delegate?.onAdUnitFailedToLoad(adUnit.alias ?: "", adError)
        }
    }
    override fun onAdDismissed(adUnitId: String) { delegate?.onAdDismissed(adUnitId) }
    override fun onPaidEvent(value: AdValue?, info: ResponseInfo?) { delegate?.onPaidEvent(value, info) }
    override fun onAdShowed(adUnitId: String) { delegate?.onAdShowed(adUnitId) }
    override fun onAdFinished() { delegate?.onAdFinished() }
}
