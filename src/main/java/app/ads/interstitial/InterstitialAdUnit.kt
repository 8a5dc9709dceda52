/*
 * Holds one interstitial ad unit and loads it on demand. The pool calls loadIfNeeded, which marks
 * the unit Loading and hands off to loadInterstitial on the main thread. requestInterstitial then
 * suspends the caller until InterstitialLoadCallback resumes it with the loaded ad or with null.
 */
package app.ads.interstitial

import android.content.Context
import android.util.Log
import app.ads.core.AdHolder
import app.ads.core.AdUnitCallback
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ads.loadInterstitial

class InterstitialAdUnit(override val adUnitId: String, val alias: String?) : AdHolder(adUnitId) {

    suspend fun loadIfNeeded(context: Context, timeoutMillis: Long, retryIndex: Int, loadListener: AdUnitCallback?): Boolean {
        val name = alias
        Log.i("ads_IntersAdUnit", "loadAd $name")
        // A unit that needs no load reports true at once, so a sequential pool load stops at it as
        // if it had just loaded.
        if(needsLoad()) {
            Log.i("ads_IntersAdUnit", "loadAd: $name loading")
            mutableStatus.value = AdStatus.Loading
            // Loading runs on Main; loadInterstitial stores the ad and sets Ready, or Failure on a timeout.
            return withContext(Dispatchers.Main) {
                loadInterstitial(timeoutMillis, context, loadListener, retryIndex)
            }
        } else {
            Log.i("ads_IntersAdUnit", "loadAd: $name doesn't need to be loaded")
            return true
        }
    }

    /**
     * Resolves to the loaded InterstitialAd, or to null when loading fails, and only once the SDK
     * calls back.
     */
    suspend fun requestInterstitial(context: Context, loadListener: AdUnitCallback?, retryIndex: Int): Any? = suspendCancellableCoroutine { cont ->
        InterstitialAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            InterstitialLoadCallback(
                adUnit = this@InterstitialAdUnit,
                retryIndex = retryIndex,
                loadListener = loadListener,
                continuation = cont
            )
        )
        // Cancellation only logs here. The load already handed to the SDK is not withdrawn, and
        // its callback still calls resume.
        cont.invokeOnCancellation {
            Log.i("ads_IntersAdUnit", "loadAd: $alias cancelled")
        }
    }
}
