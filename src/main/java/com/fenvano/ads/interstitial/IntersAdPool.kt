/*
 * Holds a set of interstitial ad units, loads them by one of two strategies and shows the first
 * unit that is ready. loadAds returns early while the pool is loading or loaded; otherwise it
 * starts coroutines on the pool's scope. showAds passes through several gates (pool enabled,
 * splash interstitials idle when shared, pool status Ready, a per-unit time check) and then, on
 * the main dispatcher, can show a loading dialog for loadingDialogDelay ms before showing the
 * unit. The caller's callback is wrapped so the pool can dismiss its loadingDialog and reload
 * after close. loadingDialog is a single field shared by all showAds calls on the pool.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.dialog.LoadingDialogFactory
import callbacks.AdCallback
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pool.AdPool
import pool.AdUnit

/**
 * Only a positive loadingDialogDelay opens the dialog, so the default of -1 disables it;
 * SupervisorJob keeps one failed launch from cancelling the others.
 */
class IntersAdPool(
    units: Array<IntersAdUnit>,
    val alias: String,
    val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    var shared: Boolean = true,
    enabled: Boolean,
    var loadingDialogDelay: Long = -1L,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : AdPool<IntersAdUnit>(*units, enabled = enabled, scope = coroutineScope) {
    private val logTag = "ads_IntersAdPool"

    var loadingDialog: Dialog? = null

    override fun getReadyUnit(
        context: Context, loadIfMissing: Boolean, callback: AdCallback?
    ): AdUnit? {
        // The first ready unit in array order is returned, so the order of units sets their
        // priority.
        val readyUnit = units.firstOrNull { it.isReady() }
        return if (readyUnit != null) {
            readyUnit
        } else {
            if (loadIfMissing) {
                // Starts a load with a 30000 ms timeout and 2 retries but still returns null, so
                // the current caller gets no ad.
                loadAds(context, 30000L, 2, callback)
            }
            null
        }
    }

    override fun loadAds(
        context: Context,
        timeoutMillis: Long,
        retries: Int,
        callback: AdCallback?
    ) {
        // Prevents a second round of loads while one is running or an ad is already waiting.
        if (isLoading || isLoaded) {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=$status")
            return
        }

        Log.i(logTag, "loadAds: $alias")
        when (adLoadStrategy) {
            AdLoadStrategy.Parallel -> {
                Log.i(logTag, "loadAdInParallel strategy")
                // One coroutine per unit, so all units load at the same time and independently.
                units.forEach { adUnit ->
                    scope.launch {
                        loadUnitInParallel(adUnit, context, timeoutMillis, retries, callback)
                    }
                }
            }

            AdLoadStrategy.Alternative -> {
                Log.i(logTag, "loadAdInAlternative strategy")
                // A single coroutine receives the whole pool instead of one unit.
                scope.launch {
                    loadUnitAlternative(
                        this@IntersAdPool, context, timeoutMillis, retries, callback
                    )
                }
            }
        }
    }

    fun showAds(act: Activity, reshowOnClose: Boolean, loadIfMissing: Boolean, callback: AdCallback?) {
        val activityRef = WeakReference(act)
        Log.d(logTag, "showAds pool: $alias")

        // Each rejection path reports both onAdNotShown and onAdSkipped with an empty id, so the
        // caller is always told the ad did not appear.
        if (!enabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            callback?.onAdNotShown()
            callback?.onAdSkipped("")
            return
        }

        if (shared && !SplashIntersAds.isIdle) {
            Log.e(logTag, "showAds: pool $alias not safe for other inters")
            callback?.onAdNotShown()
            callback?.onAdSkipped("")
            return
        }

        // getReadyUnit is called only for its side effect of starting a load when loadIfMissing is
        // set; its result is ignored.
        if (status != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready, status = $status")
            getReadyUnit(act, loadIfMissing, null)
            callback?.onAdNotShown()
            callback?.onAdSkipped("")
            return
        }

        val localActivity = activityRef.get()
        if (localActivity != null) {
            val unit = getReadyUnit(localActivity, loadIfMissing, null) as IntersAdUnit?
            if (unit == null) {
                return
            }

            // Compares the ms elapsed since the unit's lastLoadTime with unit.retryCount; below
            // that value the ad is skipped and the unit's id is reported.
            if (System.currentTimeMillis() - unit.lastLoadTime < unit.retryCount) {
                Log.e(logTag, "showAd Pool: $alias not enough time")
                callback?.onAdNotShown()
                callback?.onAdSkipped(unit.adUnitId)
                return
            }

            // Runs on Main because the dialog and the ad touch the UI; delay suspends the
            // coroutine without blocking the main thread.
            scope.launch(Dispatchers.Main) {
                // Show a loading dialog for a while before the ad appears.
                if (loadingDialogDelay > 0L) {
                    loadingDialog = LoadingDialogFactory.create(localActivity)
                    delay(loadingDialogDelay)
                }

                unit.showAd(
                    localActivity,
                    object : AdCallback() {
                        override fun onAdClicked(adUnitId: String) {
                            AppOpenManager.disableAppOpenOnResumeOnce()
                            callback?.onAdClicked(adUnitId)
                        }

                        override fun onAdSkipped(adUnitId: String) {
                            callback?.onAdSkipped(adUnitId)
                        }

                        override fun onAdFailedToShow(adUnitId: String, error: AdError) {
                            // Any exception from dismiss is printed and not rethrown, so the
                            // caller's onAdFailedToShow still runs.
                            if (loadingDialog != null) {
                                try {
                                    Log.e("@@@XXX", "adShown adFailToShow loadingDialog = ${loadingDialogDelay > 0L}")
                                    loadingDialog?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            callback?.onAdFailedToShow(adUnitId, error)
                        }

                        override fun onAdFailedToLoad(adUnitId: String, error: AdError) {
                            callback?.onAdFailedToLoad(adUnitId, error)
                        }

                        override fun onAdDismissed(adUnitId: String) {
                            callback?.onAdDismissed(adUnitId)
                            // Reloading after dismissal lets a later showAds find a ready unit;
                            // the timeout and retries come from loadAds' defaults.
                            if (reshowOnClose) {
                                loadAds(localActivity, callback = callback)
                            }
                        }

                        override fun onPaidEvent(value: AdValue, info: ResponseInfo?) {
                            callback?.onPaidEvent(value, info)
                        }

                        override fun onAdShowed(adUnitId: String) {
                            // The dialog is dismissed 500 ms after the ad reports it is shown,
                            // posted on the main looper, so it stays up until the ad covers the
                            // screen.
                            Handler(Looper.getMainLooper()).postDelayed({ loadingDialog?.dismiss() }, 500L)
                            callback?.onAdShowed(adUnitId)
                        }

                        override fun onAdNotShown() {
                            callback?.onAdNotShown()
                        }
                    }
                )
            }
        }
    }

}
