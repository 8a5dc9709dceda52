/*
 * Serves native ad units from a fixed array and casts each one to NativeAdUnit. getLoadedAd
 * returns the first available unit in array order and can start a load when none is available.
 * loadAds runs loading on the pool's own IO scope according to loadStrategy, unless the pool is
 * already Loading or Ready. getShownAd returns the first unit whose status is Shown.
 */
package app.ads.nativead

import adcore.AdHolder
import adcore.AdPool
import adcore.AdUnitCallback
import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NativeAdPool(
    adUnits: Array<NativeAdUnit>,
    val poolName: String,
    val loadStrategy: AdLoadStrategy
) :
    AdPool(adUnits, enabled = true, scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {

    private val logTag = "ads_NativeAdPool"

    override fun getLoadedAd(context: Context, tryToLoad: Boolean): AdHolder? {
        if (enabled) {
            for (holder in adUnits) {

                val adHolder = holder as NativeAdUnit

                if (adHolder.isAvailable) {
                    return adHolder
                }
            }

            if (tryToLoad) {
                // Loading runs in background coroutines, so this call still returns null, and a
                // later call can pick up the ad.
                loadAds(context)
            }
        }
        return null
    }

    override fun loadAds(ctx: Context, timeoutMillis: Long, retryCount: Int, callback: AdUnitCallback?) {
        if (enabled) {
            // The application context is used so the launched coroutines do not keep an Activity
            // alive.
            val context = ctx.applicationContext
            if (status() == AdStatus.Loading || status() == AdStatus.Ready || !enabled) {
                Log.i(
                    logTag,
                    "loadAds: $poolName is already loading or ready: status=${status()} or enable = $enabled"
                )
                return
            }
            Log.i(logTag, "loadAds: $poolName")

            when (loadStrategy) {
                AdLoadStrategy.Parallel -> {
                    Log.i(logTag, "loadAd parallel strategy")
                    for (holder in adUnits) {

                        val adHolder = holder as NativeAdUnit

                        // Each unit loads independently, so three units start three fetches at
                        // once.
                        scope.launch {
                            adHolder.loadAd(context, timeoutMillis, retryCount, callback)
                        }
                    }

                }
                AdLoadStrategy.Alternative -> {
                    Log.i(logTag, "loadAd alternative strategy")
                    scope.launch {
                        loadAlternatively(context, timeoutMillis, retryCount, callback)
                    }

                }
            }

        }
    }

    fun getShownAd(): NativeAdUnit? {
        if (enabled) {
            for (holder in adUnits) {

                val adHolder = holder as NativeAdUnit

                if (adHolder.statusFlow.value == AdStatus.Shown) {
                    return adHolder
                }
            }
        }
        return null
    }

}
