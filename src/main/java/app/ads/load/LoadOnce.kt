/*
 * Wraps one loader.tryLoad call as a suspend step and discards its Boolean success result.
 */
package app.ads.load

import adcallbacks.AdUnitCallback
import adloading.Loader
import android.content.Context

class LoadOnce(
    private val loader: Loader,
    private val context: Context,
    private val timeoutMillis: Long,
    private val attempts: Int,
    private val callback: AdUnitCallback?
) {
    suspend fun run() {
        loader.tryLoad(context, timeoutMillis, attempts, callback)
    }
}
