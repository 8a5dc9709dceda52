/*
 * Adapts ad-unit events for three callers chosen by kind, and payload and extra must have the
 * types that kind expects: kind 0 takes an AppResumeAds and an Activity, kind 1 an Action and an
 * InterstitialManager, and kind 2 an AdsCallback and a Context. On close, kinds 0 and 1 update the
 * pacing state: the interval step, the last-shown time in both managers and the daily count. Kind
 * 1 also runs its action when a show fails, ends or closes. Kind 2 drives the shared
 * SplashAdState: it marks failures, dismisses the loading dialog, cancels jobs and forwards events
 * to the AdsCallback. A payload or extra of the wrong type throws ClassCastException.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fenvano.ads.SplashIntersWaterfallAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import app.splash.SplashAdState
import app.ads.base.AdUnitCallback
import app.ads.resume.ResumeAdManager
import app.action.Action
import app.prefs.AppPreferences
import app.sheet.SheetCollapseAction
import app.tasks.ContextRunnable
import app.ui.callbacks.AdsCallback
import kotlinx.coroutines.launch

class AdEventHandler(
    val kind: Int,
    val payload: Any,
    val extra: Any?
) : AdUnitCallback() {

    /**
     * Splash form: kind 2, with the callback as payload and the context as extra, which
     * onAdShowDone later casts back to Context.
     */
    constructor(context: Context, callback: AdsCallback) : this(2, callback, context)

    override fun onAdLoaded(adUnitId: String) {
        if (kind == 2) return
        else super.onAdLoaded(adUnitId)
    }

    override fun onAdShowFailed(adUnitId: String, error: AdError) {
        when (kind) {
            0 -> return

            1 -> {
                (payload as Action).invoke()
                return
            }
        }

        // Only kind 2 reaches this point. Any exception from the dismissal is printed and
        // swallowed, so the failure flag and FAIL status set here stay in place.
        SplashAdState.showFailed = true
        SplashAdState.showStatus.j(SplashIntersWaterfallAds.ShowStatus.FAIL)

        try {
            SplashAdState.loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun logAdError(adUnitId: String, error: AdError) {
        // Kind 2 marks the splash show as failed before forwarding. Kinds 0 and 1 use the base
        // handling.
        if (kind == 2) {
            SplashAdState.showFailed = true
            (payload as AdsCallback).logAdError(adUnitId, error)
            return
        }
        super.logAdError(adUnitId, error)
    }

    /**
     * Only kind 2 reacts to a skip. Other kinds do nothing here and never call the base method.
     */
    override fun onAdSkipped() {
        if (kind == 2) {
            (payload as AdsCallback).onAdSkipped()
            return
        }
    }

    override fun onAdShown(adUnitId: String) {
        if (kind == 2) return
        else super.onAdShown(adUnitId)
    }

    override fun onAdShowDone(adUnitId: String) {
        when (kind) {
            0 -> return
            // A show that ended early (no ad ready, pool off) still runs the pending action.
            1 -> {
                (payload as Action).invoke()
                return
            }
        }

        // After a splash ad finishes, a ContextRunnable built with the context and 2 runs on the
        // main thread one second later. The pending load and show jobs are cancelled at once.
        Handler(Looper.getMainLooper()).postDelayed(
            ContextRunnable(extra as Context, 2),
            1000
        )

        SplashAdState.loadJob?.cancel(null)
        SplashAdState.showJob?.cancel(null)
    }

    override fun onAdClosed(adUnitId: String) {
        when (kind) {
            0 -> {
                logDebug("resumeAdClose ---------------------- " + (payload as AppResumeAds).intervalIndex)
                // The date rollover reset comes before the increment, so the +1 counts toward
                // today and not a stale day.
                AppResumeAds.resetDailyCountIfNewDay()

                // Moves to the next interval step. AppResumeAds clamps the index to the last step
                // when it reads it.
                payload
                    .intervalIndex++

                AppPreferences.setAppResumeDailyShowCount(
                    AppPreferences.appResumeDailyShowCountValue + 1
                )

                // Starts loading the next resume ad right away, using the application context of
                // the activity held in extra.
                ResumeAdManager.loadAd(
                    (extra as Activity).applicationContext
                )

                // Both managers get the same timestamp, so an interstitial must also wait out its
                // interval after a resume ad. Case 1 does the same in the other direction.
                InterstitialManager
                    .instance
                    .lastShownAt =
                    System.currentTimeMillis()

                payload
                    .lastShownAt =
                    System.currentTimeMillis()
                return
            }
            1 -> {
                AppResumeAds.instance.lastShownAt =
                    System.currentTimeMillis()

                (extra as InterstitialManager)
                    .lastShownAt =
                    System.currentTimeMillis()

                // As in case 0, the counters are updated before the action runs, so anything the
                // action triggers sees the new pacing state.
                InterstitialManager
                    .resetDailyCountIfNewDay()

                (extra)
                    .intervalIndex++

                AppPreferences.setInterBreakDailyShowCount(
                    AppPreferences.preferences.getInt(
                        AppPreferences.interBreakDailyShowCount.first,
                        AppPreferences.interBreakDailyShowCount.second
                    ) + 1
                )

                (payload as Action).invoke()
                return
            }
        }

        try {
            Log.e("@@@XXX", "adShown loadingDialog = " + SplashAdState.loadingDialog)
            SplashAdState.loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Collapses the sheet in the splash scope, then forwards the close to the AdsCallback.
        SplashAdState.scope.launch(
            block = SheetCollapseAction(2, null)
        )

        (payload as AdsCallback).onAdClosed(adUnitId)
    }

    /**
     * Paid events are dropped for every kind, and the base method is never called.
     */
    override fun onAdPaid(adValue: AdValue, response: ResponseInfo) {
        when (kind) {
            0, 1, 2 -> {
                return
            }
        }
    }
}
