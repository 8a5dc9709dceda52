/*
 * Tries the holder's loaders in order and stops at the first whose tryLoad reports success, so
 * later loaders are only attempted after earlier ones fail.
 */
package app.ads.load

import adcallbacks.AdUnitCallback
import adloading.LoaderHolder
import android.content.Context

class TryEachLoader(
    private val loaderHolder: LoaderHolder,
    private val context: Context,
    private val timeoutMillis: Long,
    private val attempts: Int,
    private val callback: AdUnitCallback?
) {
    suspend fun run() {
        for (loader in loaderHolder.loaders) {
            if (loader.tryLoad(context, timeoutMillis, attempts, callback)) break
        }
    }
}
