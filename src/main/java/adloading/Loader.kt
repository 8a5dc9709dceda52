package adloading

import android.app.Activity
import android.content.Context
import app.ads.callbacks.AdUnitCallback
import app.ads.core.AdHolder
import app.ads.core.StatusFlow
import app.ads.load.LoadAppOpenAd
import app.ads.resume.ResumeAdManager
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** One app-open ad unit of the resume ads: loads its ad ([loadAd] once, [tryLoad] with retries and a timeout). */
class Loader(adUnitId: String, val name: String) : AdHolder(adUnitId) {
    /**
     * These are views of AdHolder's own status and load time, not copies.
     */
    val state: StatusFlow<AdStatus> get() = mutableStatus
    var loadTime: Long
        get() = loadedAt
        set(value) { loadedAt = value }

    /**
     * Resumes with the AppOpenAd, or with null on failure, after the callback is told. It leaves
     * the status unchanged.
     */
    suspend fun loadAd(context: Context, callback: AdUnitCallback?): Any? = suspendCancellableCoroutine { cont ->
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                callback?.onAdLoaded(name)
                cont.resume(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback?.onAdUnitFailedToLoad(name, error)
                cont.resume(null)
            }
        })
    }

    /** Loads unless an ad is ready or on its way; true when an ad is ready after it. */
    suspend fun tryLoad(context: Context, timeoutMillis: Long, attempts: Int, callback: AdUnitCallback?): Boolean {
        // Nothing is loaded when an ad is ready or already loading. The result is true only in the
        // ready case.
        if (!needsLoad()) return mutableStatus.value == AdStatus.Ready
        // Marking Loading first means a second tryLoad in the meantime returns false rather than
        // starting another load.
        state.j(AdStatus.Loading)
        return LoadAppOpenAd(attempts, timeoutMillis, this, callback, context).run()
    }
}

interface LoaderHolder {
    val loaders: List<Loader>
}

/** The activity in front, for the resume ad shown a moment after the app comes back ([app.ads.load.ShowAfterDelay]). */
object BottomSheetAction {
    /**
     * Weak, so remembering the front activity does not keep a finished one in memory.
     */
    var currentActivity: WeakReference<Activity?> = WeakReference(null)
    var sheetType: Int = 0

    fun show(activity: Activity, sheetType: Int) {
        ResumeAdManager.showAd(activity, AdUnitCallback())
    }
}
