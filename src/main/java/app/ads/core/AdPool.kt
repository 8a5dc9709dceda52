package app.ads.core

import android.content.Context
import com.fenvano.ads.base.AdStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.atomic.AtomicBoolean

/** A pool of ad units of one kind; subclasses choose how to load them and which one to show. */
abstract class AdPool(adUnits: Array<out AdHolder>, var enabled: Boolean, val scope: CoroutineScope) {
    /**
     * A new list copied from the constructor's array, so later writes to that array do not reach
     * the pool.
     */
    val adList: List<AdHolder> = adUnits.toList()
    val adUnits: List<AdHolder> get() = adList
    val loadGuard = AtomicBoolean(false)

    /** Ready if any unit is ready, else Loading if any loads, else the first unit's state (None when empty). */
    fun status(): AdStatus = statusOf(adList.map { it.mutableStatus.value })

    /**
     * Built on first read. From then on it collects every unit's state in scope until that scope
     * ends, starting from the current status().
     */
    val statusFlow: StateFlow<AdStatus> by lazy {
        combine(adList.map { it.mutableStatus }) { statusOf(it.toList()) }.stateIn(scope, SharingStarted.Eagerly, status())
    }

    /**
     * Ready outranks Loading, whichever unit holds it.
     */
    private fun statusOf(states: List<AdStatus>) = when {
        AdStatus.Ready in states -> AdStatus.Ready
        AdStatus.Loading in states -> AdStatus.Loading
        else -> states.firstOrNull() ?: AdStatus.None
    }

    open fun next(context: Context, loadIfUnavailable: Boolean): AdHolder? = null

    /**
     * With tryToLoad passed as loadIfUnavailable, this returns null unless a subclass overrides
     * next().
     */
    open fun getLoadedAd(context: Context, tryToLoad: Boolean): AdHolder? = next(context, tryToLoad)

    /**
     * load() relies on these defaults: a 30 s timeout and 2 retries.
     */
    abstract fun loadAds(context: Context, timeout: Long = 30000, retryCount: Int = 2, listener: AdUnitCallback? = null)

    fun load(context: Context) = loadAds(context)
}
