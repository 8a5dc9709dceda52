package t4

import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdSlot
import ea.AdCallback

/** An app-open or native ad unit: its id, names, and its load. */
abstract class AdUnit<T>(open val adUnitId: String) : AdSlot<T>() {
    /**
     * Subclasses override logTag and name so log lines name their unit.
     */
    open val logTag = "ads_AdUnit"
    open val name = "ad_unit"

    /** The wait for a load was given up (timeout); the SDK's later answer still reaches the unit's callback. */
    fun continueLoadingForLater() {
        // Only logs; the pending load keeps running.
        Log.i(logTag, "loadAd: $name no longer waited for")
    }

    abstract suspend fun loadAd(context: Context, timeout: Long, retries: Int, callback: AdCallback? = null): Boolean
}
