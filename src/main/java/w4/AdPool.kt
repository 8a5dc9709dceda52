package w4

import android.content.Context
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.poolStatus
import ea.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import t4.AdUnit

/** App-open units shown on return to the app ([com.fenvano.ads.openapp.AppOpenManager]); [status] is the best of the units'. */
class AdPool(vararg val units: AdUnit<*>, val name: String, var enabled: Boolean) {
    val logTag = "ads_AdPool"
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun status(): AdStatus = poolStatus(units.map { it.status.value })

    /** The first ready unit; without one, a load starts when [loadIfMissing]. */
    fun getAdUnit(context: Context, loadIfMissing: Boolean): AdUnit<*>? =
        units.firstOrNull { it.isReady() } ?: null.also { if (loadIfMissing) load(context) }

    fun load(context: Context, callback: AdCallback? = null) {
        if (enabled) units.forEach { scope.launch { it.loadAd(context, 30000L, 2, callback) } }
    }
}
