/*
 * Loads an app-open ad through LoadWithRetries under one overall time limit, then records the
 * outcome on the loader. On success it stores the ad, its load time and a Ready status; otherwise
 * it sets a Failure status and sends an error to the callback. The Boolean result reports whether
 * an ad is now stored.
 */
package app.ads.load

import adcallbacks.AdUnitCallback
import adloading.Loader
import android.content.Context
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd

class LoadAppOpenAd(
    private val attempts: Int,
    private val timeoutMillis: Long,
    private val loader: Loader,
    private val callback: AdUnitCallback?,
    private val context: Context
) {
    suspend fun run(): Boolean {
        val adName= loader.name
        val adStateHolder= loader.state

        // Null here covers both the timeout cancelling the retries and every attempt returning no
        // ad.
        val adObj = kotlinx.coroutines.withTimeoutOrNull(timeoutMillis) {
            LoadWithRetries(attempts, loader, context, callback).run()
        } as AppOpenAd?

        return if (adObj == null) {
            if (callback != null) {
                callback.onError(
                    adName,
                    AdError(
                        -10000,
                        "$adName Failed to load after $attempts tried",
                        "local"
                    )
                )
            }
            adStateHolder.j(AdStatus.Failure)
             false
        } else {
            this.loader.ad = adObj
            // Stamps the wall-clock milliseconds of this successful load.
            this.loader.loadTime = System.currentTimeMillis()
            adStateHolder.j(AdStatus.Ready)
            true
        }
    }
}
