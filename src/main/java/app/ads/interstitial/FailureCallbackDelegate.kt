/*
 * Wraps the caller's listener for one unit in the one-by-one load, so that a load or show failure
 * from a unit that is not last in the pool does not end the whole request. Every other event goes
 * straight to the wrapped listener, which may be null.
 */
package app.ads.interstitial

import app.ads.core.AdUnitCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class FailureCallbackDelegate(
    private val delegate: AdUnitCallback?,
    private val index: Int,
    private val pool: InterstitialAdWaterfallPool
) : AdUnitCallback() {

    override fun onAdClicked(adUnitId: String) { delegate?.onAdClicked(adUnitId) }
    override fun onNextAction(adUnitId: String) { delegate?.onNextAction(adUnitId) }
    /**
     * Show failures from any unit but the last are dropped. With three units, only index 2 reaches
     * the listener.
     */
    override fun onAdFailedToShow(adUnitId: String, adError: AdError?) {
        if (index == pool.adList.size - 1) { // Last one
            delegate?.onAdFailedToShow(adUnitId, adError)
        }
    }
    override fun onAdFailedToLoad(adUnitId: String, adError: AdError?) {
        if (index == pool.adList.size - 1) { // Last one
            delegate?.onAdFailedToLoad(adUnitId, adError)
        } else {
            delegate?.onAdUnitFailedToLoad(adUnitId, adError)
        }
    }
    override fun onAdDismissed(adUnitId: String) { delegate?.onAdDismissed(adUnitId) }
    override fun onPaidEvent(value: AdValue?, info: ResponseInfo?) { delegate?.onPaidEvent(value, info) }
    override fun onAdShowed(adUnitId: String) { delegate?.onAdShowed(adUnitId) }
    override fun onAdFinished() { delegate?.onAdFinished()}
}
