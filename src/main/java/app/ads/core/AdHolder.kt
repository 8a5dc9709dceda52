package app.ads.core

import com.fenvano.ads.base.AdStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

typealias AdUnitCallback = app.ads.callbacks.AdUnitCallback

/** One ad unit of a pool: its loaded ad, when it was loaded, and its [AdStatus]. */
open class AdHolder(open val adUnitId: String) {
    open val canLoad: Boolean = true
    var ad: Any? = null
    var loadedAt: Long = 0
    val mutableStatus = StatusFlow(AdStatus.None)
    val status: StatusFlow<AdStatus> get() = mutableStatus
    val stateHolder: StatusFlow<AdStatus> get() = mutableStatus
    val statusFlow: StateFlow<AdStatus> get() = mutableStatus

    /** Ready and not shown yet. */
    val isAvailable: Boolean get() = isReady()

    /**
     * Ready alone is not enough: an ad older than EXPIRY_MILLIS counts as not ready.
     */
    fun isReady(): Boolean = mutableStatus.value == AdStatus.Ready && !expired()

    /** True when there is no ad to show and none on its way: never loaded, failed, shown, or expired. */
    fun needsLoad(): Boolean = when (mutableStatus.value) {
        // A shown ad is used up and needs a new load.
        AdStatus.None, AdStatus.Failure, AdStatus.Shown -> true
        AdStatus.Loading -> false
        // A Ready ad loaded more than 14,400,000 ms ago, such as 4 h 1 min, is loaded again.
        AdStatus.Ready -> expired()
    }

    /**
     * With loadedAt at 0 (never loaded), the ad is always expired.
     */
    private fun expired() = System.currentTimeMillis() - loadedAt > EXPIRY_MILLIS

    open fun destroy() {
        ad = null
        // Back to None, so needsLoad asks for a new load.
        mutableStatus.value = AdStatus.None
    }

    private companion object {
        /** Mobile Ads keeps a full-screen ad valid for about 4 hours. */
        const val EXPIRY_MILLIS = 4 * 3600_000L
    }
}

/** A state flow that the code also sets through `j(value)`. */
class StatusFlow<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun j(value: T) {
        this.value = value
    }
}
