/*
 * Groups ad units into a pool whose status is derived from the units' own status flows through
 * poolStatus. Subclasses decide how loading runs and which unit is shown. The base offers a load
 * of one unit and an in-order fallback through a pool's units.
 */
package pool

import android.content.Context
import callbacks.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.poolStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Any unit of a pool. */
typealias AdUnit = units.AdUnit<*>

/** Interstitial units loaded and shown together; [status] is the best of the units'. */
abstract class AdPool<T : AdUnit>(vararg units: T, var enabled: Boolean, val scope: CoroutineScope) {
    val units: Array<out T> = units
    // Computed from each unit's current value at the moment of reading, so it is a snapshot.
    // adStatusFlow is the observable form.
    val status: AdStatus get() = poolStatus(units.map { it.status.value })
    val isLoading get() = status == AdStatus.Loading
    val isLoaded get() = status == AdStatus.Ready
    // Emits a recomputed pool status whenever any unit's status changes.
    val adStatusFlow: Flow<AdStatus> = combine(units.map { it.status }) { poolStatus(it.toList()) }

    abstract fun getReadyUnit(context: Context, loadIfMissing: Boolean, callback: AdCallback?): AdUnit?

    abstract fun loadAds(context: Context, timeoutMillis: Long = 30000L, retries: Int = 2, callback: AdCallback? = null)

    /** The splash's name for [loadAds]. */
    fun load(context: Context, timeoutMs: Long, retryCount: Int, adCallback: AdCallback?) =
        loadAds(context, timeoutMs, retryCount, adCallback)

    suspend fun loadUnitInParallel(unit: T, context: Context, timeoutMillis: Long, retries: Int, callback: AdCallback?) {
        // A null callback becomes an empty one, so the unit always gets a callback.
        unit.loadAd(context, timeoutMillis, retries, callback ?: object : AdCallback() {})
    }

    /** Tries the pool's units in order until one loads. */
    suspend fun loadUnitAlternative(pool: AdPool<T>, context: Context, timeoutMillis: Long, retries: Int, callback: AdCallback?) {
        // Stops at the first unit whose loadAd returns true. If none does, it returns after trying
        // every unit.
        for (unit in pool.units) if (unit.loadAd(context, timeoutMillis, retries, callback ?: object : AdCallback() {})) return
    }
}
