/*
 * Holds the splash interstitial's shared timings and state, which the top-level suspend functions
 * and AdShownCallback read and write. start stores the timings and resets status. It then
 * launches, on the Main-bound scope, a network check, the pool load, a status collector kept as
 * pendingJobA and a load timeout kept as pendingJobB. Either onAdLoaded in the show callback or
 * the timeout cancels both jobs.
 */
package com.fenvano.ads

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import com.fenvano.ads.interstitial.AdPoolCallback
import com.fenvano.ads.interstitial.IntersAdPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object SplashIntersAds {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    enum class ShowStatus {
        INIT,
        FAIL,
        CAN,
        DONE
    }

    /**
     * adPool must be set before start. While it is null, loading and status collection do nothing,
     * and only the timeout ends the splash.
     */
    var adPool: IntersAdPool? = null
    var loadingDialog: Dialog? = null
    var adLoadTimeoutMillis = 23000L
    var showDelayMillis = 1200L
    var adClosedDelayMillis = 15000L

    var pendingJobA: Job? = null
    var pendingJobB: Job? = null

    var activityClass: Class<*>? = null
    var isIdle = true

    val status = MutableStateFlow(ShowStatus.INIT)

    fun start(
        activity: Activity,
        activityClazz: Class<*>,
        lifecycleOwner: LifecycleOwner,
        loadTimeout: Long,
        showDelay: Long,
        adClosedDelay: Long,
        adCallback: AdPoolCallback?
    ) {
        this.activityClass = activityClazz
        this.adLoadTimeoutMillis = loadTimeout
        this.showDelayMillis = showDelay
        this.adClosedDelayMillis = adClosedDelay
        status.value = ShowStatus.INIT;

        var isNetworkAvailable = false
        scope.launch { isNetworkAvailable = NetworkCheckLambda() }

        scope.launch { AdPoolLoadLambda(activity, adCallback) }

        pendingJobA = scope.launch { ResumedLifecycleLambda(lifecycleOwner, activity, adCallback, activity); }

        pendingJobB = scope.launch { RepeatOnResumedLambda(lifecycleOwner, adCallback); }

    }
}
