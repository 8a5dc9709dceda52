package app.splash

import android.app.Dialog
import app.ads.core.StatusFlow
import com.fenvano.ads.SplashIntersWaterfallAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The state of the splash screen's waterfall interstitial, shared with the other full-screen ads. */
object SplashAdState {
    var showFailed = false
    val showStatus = StatusFlow(SplashIntersWaterfallAds.ShowStatus.INIT)
    var loadingDialog: Dialog? = null
    var loadJob: Job? = null
    var showJob: Job? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the other jobs; Main runs
     * them on the UI thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** True while the splash ad is on its way or on screen: other interstitials wait. */
    var blockingOthers = false
}
