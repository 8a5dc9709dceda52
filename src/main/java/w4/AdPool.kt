package w4

import android.app.Activity
import android.content.Context
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.poolStatus
import ea.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import t4.AdUnit

/** App-open or native units (AppOpenManager, `ads.AdPool.nativeLoader`); [status] is the best of the units'. */
class AdPool(vararg val units: AdUnit<*>, val name: String, var enabled: Boolean) {
    val logTag = "ads_AdPool"
    /**
     * Main with a SupervisorJob: one unit's failing load does not cancel the other units' loads.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Reads each unit's current status once; the status flow below follows later changes.
     * getAdUnit tries the units in the order given.
     */
    fun status(): AdStatus = poolStatus(units.map { it.status.value })

    /** [status] as a flow (the permission screen collects it). */
    val status = combine(units.map { it.status }) { poolStatus(it.toList()) }

    /** The first ready unit; without one, a load starts when [loadIfMissing]. */
    fun getAdUnit(context: Context, loadIfMissing: Boolean): AdUnit<*>? =
        units.firstOrNull { it.isReady() } ?: null.also { if (loadIfMissing) load(context) }

    /** The permission screen's name for [getAdUnit]. */
    fun create(activity: Activity, loadIfMissing: Boolean) = getAdUnit(activity, loadIfMissing)

    /** The older home's names for [status] and [getAdUnit]. */
    val statusFlow get() = status
    fun getUnit(activity: Activity, loadIfMissing: Boolean) = getAdUnit(activity, loadIfMissing)

    /** Loads every unit with the given timeout and retry count. */
    fun load(context: Context, timeoutMs: Long, retries: Int) {
        // With enabled false nothing loads; each unit loads in its own coroutine, side by side.
        if (enabled) units.forEach { scope.launch { it.loadAd(context, timeoutMs, retries, null) } }
    }

    /**
     * Defaults: a 30-second timeout (30000 ms) and 2 retries per unit.
     */
    fun load(context: Context, callback: AdCallback? = null) {
        if (enabled) units.forEach { scope.launch { it.loadAd(context, 30000L, 2, callback) } }
    }
}
