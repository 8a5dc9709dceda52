package app.ads.resume

import adloading.Loader
import adloading.LoaderHolder
import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdUnitCallback
import app.ads.load.TryEachLoader
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The app-open ad shown when the user comes back to the app ([app.ads.AppResumeAds] decides when). */
object ResumeAdManager : LoaderHolder {
    /**
     * A single loader; its name, app_resume, is what callbacks receive.
     */
    override val loaders = listOf(Loader("ca-app-pub-0000000000000000/0000000000", "app_resume"))
    /**
     * With SupervisorJob, one failed load does not cancel the scope, so later loads still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** Loads the units in turn until one has an ad. */
    fun loadAd(context: Context) {
        // The application context keeps the activity out of the running load; 30 s timeout, 2
        // retries, no callback.
        scope.launch { TryEachLoader(this@ResumeAdManager, context.applicationContext, 30_000L, 2, null).run() }
    }

    /** Shows the ready ad; with none ready, [callback] hears the failure and a load starts for the next time. */
    fun showAd(activity: Activity, callback: AdUnitCallback) {
        // Only a loader that reports ready is shown; the first one wins.
        val loader = loaders.firstOrNull { it.isReady() }
        val ad = loader?.ad as AppOpenAd?
        if (loader == null || ad == null) {
            // The error is built here with code -1 and domain "local", since the ads SDK sent
            // none.
            callback.onAdShowFailed("app_resume", AdError(-1, "app_resume not ready", "local"))
            // loadAd takes only the activity's application context.
            loadAd(activity)
            return
        }
        // Set before show(), so the shown and failed events reach callback.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() = callback.onAdClicked(loader.name)
            override fun onAdDismissedFullScreenContent() = callback.onAdClosed(loader.name)
            override fun onAdFailedToShowFullScreenContent(error: AdError) = callback.onAdShowFailed(loader.name, error)
            override fun onAdShowedFullScreenContent() = callback.onAdShown(loader.name)
        }
        loader.state.j(AdStatus.Shown)
        ad.show(activity)
    }
}
