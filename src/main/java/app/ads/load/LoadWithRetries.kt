/*
 * Calls loader.loadAd until it yields an ad or the retry budget runs out, storing each result in
 * loader.ad and returning the last one, with exponential waits between retries.
 */
package app.ads.load

import adcallbacks.AdUnitCallback
import adloading.Loader
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadWithRetries(
    private val maxAttempts: Int,
    private val loader: Loader,
    private val context: Context,
    private val callback: AdUnitCallback?,
) {
     suspend fun run(): Any? {
        val attemptsRef = Ref.IntRef().apply { element = maxAttempts }
        loader.ad = loader.loadAd(context, callback)
        if (loader.ad != null) return loader.ad
        // A budget of zero or less skips retries and returns the null first result.
        if (attemptsRef.element <= 0) return loader.ad

        // One initial load plus up to maxAttempts retries: with maxAttempts 3, loads run four
        // times, with waits of 2 s and then 4 s between the retries.
        while (true) {
            loader.ad = loader.loadAd(context, callback)
            if (loader.ad != null) return loader.ad
            attemptsRef.element--

            when {
                attemptsRef.element <= 0 -> break
            }

            withContext(Dispatchers.Default) {
                // Only a retry that fails waits before the next one; the last one waits for none.
                BackoffDelay(this@LoadWithRetries.maxAttempts, attemptsRef).run()
            }
        }

        return loader.ad
    }
}
