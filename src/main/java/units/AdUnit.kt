package units

import android.content.Context
import callbacks.AdCallback
import com.fenvano.ads.base.AdSlot

/** An interstitial ad unit of an [pool.AdPool]; the subclass holds its id. */
abstract class AdUnit<T>(@Suppress("UNUSED_PARAMETER") adUnitId: String) : AdSlot<T>() {
    open var lastLoadTime = 0L
    /**
     * loadTime delegates to loadedAt: reading or writing one reads or writes the other.
     */
    var loadTime by ::loadedAt
    val state get() = status
    var callback: AdCallback? = null

    abstract suspend fun loadAd(context: Context, timeoutMillis: Long, retryCount: Int, callback: AdCallback): Boolean
}
