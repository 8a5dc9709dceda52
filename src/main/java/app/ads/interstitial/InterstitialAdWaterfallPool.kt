/*
 * Keeps an ordered list of interstitial units, loads them all at once or one after another, and
 * shows the first ready one. A guard taken in loadAds and released in the launched coroutine's
 * finally lets only one load run at a time. showAds checks the enabled flag, the splash block and
 * the pool status, then picks a unit with next and runs showAdInternal on the main thread.
 * Callback delegates wrap the caller's listener and decide which per-unit events reach it.
 */
package app.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import app.ads.core.AdHolder
import app.ads.core.AdPool
import app.ads.core.AdUnitCallback
import app.ads.dialog.LoadingDialogFactory
import app.ads.splash.SplashAdState
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import com.facebook.appevents.e_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class InterstitialAdWaterfallPool(
    adUnits: Array<InterstitialAdUnit>,
    alias: String,
    loadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    checkSafeWhenShow: Boolean = true,
    timeoutMillis: Long = -1
) : AdPool(adUnits, true, CoroutineScope(Dispatchers.IO + SupervisorJob())) {

    private val logTag = "ads_InterAdWaterfallPol"

    /**
     * Set by showAdInternal and dismissed by ShowCallbackDelegate. This one field is shared by
     * every show from this pool.
     */
    var loadingDialog: Dialog? = null
    val checkSafeWhenShow = checkSafeWhenShow
    /**
     * A positive value adds a loading dialog and a wait of that many milliseconds before each
     * show. Zero or below shows at once.
     */
    val timeoutMillis = timeoutMillis
    var loadingText: String = ""
    /**
     * Fixed at true, which turns off the time checks guarded by it in showAds and
     * ShowCallbackDelegate.
     */
    val disableCrossInterval = true

    val loadStrategy = loadStrategy
    val alias = alias

    /**
     * Returns the first ready unit in list order, so earlier units are preferred. With none ready
     * it may start a load with a 30000 ms timeout and retry count 2, but it still returns null for
     * this call.
     */
    override fun next(context: Context, loadIfUnavailable: Boolean): AdHolder? {
        for (unit in adList) {
            if (unit.isReady()) {
                return unit
            }
        }
        if (loadIfUnavailable) {
            loadAds(context, 30000L, 2, null)
        }
        return null
    }

    override fun loadAds(context: Context, timeout: Long, retryCount: Int, listener: AdUnitCallback?) {
        val status = status()
        // A pool that is already Loading or Ready starts nothing, so repeated calls during a load
        // do nothing.
        if (status == AdStatus.Loading || status() == AdStatus.Ready) {
            Log.i(logTag, "loadAds: $alias already loading or ready: status=${status()}")
            return
        }
        // Two callers can both pass the status check before either sets Loading. compareAndSet
        // lets only one through, and the guard stays set until the launched coroutine's finally
        // clears it.
        if (!loadGuard.compareAndSet(false, true)) {
            Log.i(logTag, "loadAds: $alias \u2014 guard busy, skipping duplicate call")
            return
        }
        Log.i(logTag, "loadAds: $alias")
        // Ordinal 0 loads all units at once, ordinal 1 loads them one after another
        when (loadStrategy.ordinal) {
            0 -> {
                Log.i(logTag, "loadAdInParallel strategy")
                loadAdInParallel(context, timeout, retryCount, listener)
            }
            1 -> {
                Log.i(logTag, "loadAdInAlternative strategy")
                loadAdInAlternative(context, timeout, retryCount, listener)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Starts every unit's load at once and waits for all of them. Each unit gets a
     * LoadCallbackDelegate with its index, so only the last unit's failure is reported as the
     * pool's failure.
     */
    private fun loadAdInParallel(context: Context, timeout: Long, retryCount: Int, listener: AdUnitCallback?) {
        scope.launch {
            try {
                adList.mapIndexed { index, holder ->
                    val unit = holder as InterstitialAdUnit
                    async {
                        unit.loadIfNeeded(
                            context,
                            timeout,
                            retryCount,
                            LoadCallbackDelegate(listener, index, this@InterstitialAdWaterfallPool, unit)
                        )
                    }
                }.awaitAll()
            } finally {
                // Runs after the loads finish, fail or are cancelled, so a later loadAds call can
                // pass the guard again.
                loadGuard.set(false)
            }
        }
    }

    /**
     * Loads units in list order and stops at the first that reports success. With units A, B and
     * C, where A fails and B loads, C is never requested.
     */
    private fun loadAdInAlternative(context: Context, timeout: Long, retryCount: Int, listener: AdUnitCallback?) {
        scope.launch {
            try {
                for (index in adList.indices) {
                    val unit = adList[index] as InterstitialAdUnit
                    val loaded = unit.loadIfNeeded(
                        context,
                        timeout,
                        retryCount,
                        FailureCallbackDelegate(listener, index, this@InterstitialAdWaterfallPool)
                    )
                    if (loaded) {
                        break
                    }
                }
            } finally {
                loadGuard.set(false)
            }
        }
    }

    /**
     * Each refused path calls onAdFinished and then onNextAction, so the caller can move on
     * without an ad. A ready pool instead hands the show to showAdInternal, whose callbacks report
     * the outcome.
     */
    fun showAds(activity: Activity, showAfterLoad: Boolean, loadIfUnavailable: Boolean, listener: AdUnitCallback?) {
        val currentActivity = WeakReference(activity)
        Log.d(logTag, "showAds pool: $alias")
        if (!enabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            listener?.onAdFinished()
            listener?.onNextAction("")
            return
        } else {
            val shouldCheckSafeWhenShow = checkSafeWhenShow
            val safeForOtherInters = !SplashAdState.blockingOthers
            Log.i(logTag, "shouldCheckSafeWhenShow = $shouldCheckSafeWhenShow, SplashSafeForOthers = $safeForOtherInters")
            // When safe checking is on, a show is refused while the splash blocks others.
            if (shouldCheckSafeWhenShow && !safeForOtherInters) {
                Log.e(logTag, "showAds: pool $alias not safe for other inters")
                listener?.onAdFinished()
                listener?.onNextAction("")
                return
            }
        }
        // When the pool is not ready, next may start a load for a later call, but this call ends
        // without showing.
        if (status() != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready, status = ${status()}")
            next(activity, loadIfUnavailable)
            listener?.onAdFinished()
            listener?.onNextAction("")
        } else {
            currentActivity.get()?.let { activity ->
                val nextAdUnit = next(activity, loadIfUnavailable) as InterstitialAdUnit?
                if (nextAdUnit != null) {
                    Log.i(logTag, "disableCrossIntervalWithOthers = $disableCrossInterval, safeForShowOthers = ${!(System.currentTimeMillis() - e_2.e > e_2.f)}")
                    if (!disableCrossInterval && System.currentTimeMillis() - e_2.e <= e_2.f) {
                        Log.e(logTag, "showAd Pool: ${nextAdUnit.alias} not enough time")
                        listener?.onAdFinished()
                        listener?.onNextAction(nextAdUnit.adUnitId)
                    } else {
                        // The show runs on Main in the pool scope, so showAds returns before the
                        // ad and any loading-dialog wait take place.
                        scope.launch(Dispatchers.Main) {
                            showAdInternal(activity, nextAdUnit, showAfterLoad, listener)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every failed path reports onAdFinished and then onAdFailedToShow through the callback, and
     * that callback also dismisses any loading dialog.
     */
    internal suspend fun showAdInternal(activity: Activity, adUnit: InterstitialAdUnit, showAfterLoad: Boolean, listener: AdUnitCallback?) {
        // With timeoutMillis 1500, the dialog is created and the coroutine waits 1.5 s before
        // checking the unit and showing the ad.
        if (timeoutMillis > 0) {
            loadingDialog = if (loadingText.isNotEmpty()) {
                LoadingDialogFactory.createWithText(activity, loadingText)
            } else {
                LoadingDialogFactory.create(activity)
            }
            timeoutMillis?.let {
                delay(it)
            }
        }
        // showAfterLoad becomes checkSafeTimer, which makes a dismissal reload the pool.
        val callback = ShowCallbackDelegate(
            pool = this,
            listener = listener,
            checkSafeTimer = showAfterLoad,
            activity = activity,
        )
        val adUnitId = adUnit.adUnitId
        val name = adUnit.alias
        Log.d("ads_IntersAdUnit", "showAd: $name")
        // The status is read after the wait, so a unit that changed state while the dialog was up
        // is judged by its new state.
        when (adUnit.status.value) {
            AdStatus.None, AdStatus.Loading -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $name not ready")
                callback.onAdFinished()
                callback.onAdFailedToShow(adUnitId, AdError(-1, "$name not ready", ""))
            }
            AdStatus.Failure -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $name failed to load")
                callback.onAdFinished()
                callback.onAdFailedToShow(adUnitId, AdError(-1, "$name failed to load", ""))
            }
            AdStatus.Shown -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $name already shown")
                callback.onAdFinished()
                callback.onAdFailedToShow(adUnitId, AdError(-1, "$name already shown", ""))
            }
            AdStatus.Ready -> {
                val interAd = adUnit.ad as InterstitialAd?
                if (interAd != null) {
                    // Both listeners are attached before show, so events from this show go to the
                    // callback.
                    interAd.setOnPaidEventListener { adValue ->
                        callback.onPaidEvent(adValue, interAd.responseInfo)
                    }
                    interAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            callback.onAdClicked(adUnitId)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            callback.onAdDismissed(adUnitId)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            callback.onAdFinished()
                            callback.onAdFailedToShow(adUnitId, adError)
                        }

                        override fun onAdShowedFullScreenContent() {
                            callback.onAdShowed(adUnitId)
                        }
                    }
                    interAd.show(activity)
                } else {
                    Log.i("@@@XXX", "ads_IntersAdUnit interAd null")
                    callback.onAdFinished()
                    callback.onAdFailedToShow(adUnitId, AdError(-1, "interAd null", ""))
                }
            }
        }
    }
}
