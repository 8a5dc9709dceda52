package w4

import android.content.Context
import ea.AdCallback

/** Passes a shown app-open ad's events on to [callback] and loads the next ad once it is dismissed. */
class ShowAdCallback(private val callback: AdCallback?, private val pool: AdPool, private val context: Context) :
    AdCallback by (callback ?: object : AdCallback {}) {
    // The caller hears of the dismissal first; the reload then reuses the same callback for the
    // next ad.
    override fun onAdDismissed(adUnitId: String) {
        callback?.onAdDismissed(adUnitId)
        pool.load(context, callback)
    }
}
