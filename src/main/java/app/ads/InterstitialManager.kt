/*
 * Gates and shows interstitials from a waterfall pool that preload builds. canShowInterstitial
 * runs the same kinds of checks as resume ads, using the interstitial counters: the ads flag, the
 * launch gate, the daily cap after a rollover reset, and the stepped interval since lastShownAt.
 * Both show methods also require isInterBreakAllowed and a built pool; if any check fails, they
 * run the action at once. When an ad is shown, a kind 1 AdEventHandler carries the action and this
 * manager, updates intervalIndex, lastShownAt and the daily count on close, and then runs the
 * action.
 */
package app.ads

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import app.prefs.AppPreferences
import app.ads.interstitial.InterstitialAdUnit
import app.ads.interstitial.InterstitialAdWaterfallPool
import app.action.Action
import com.pelnotra.music.app.MediaPlayerApplication
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class InterstitialManager {

    var interstitialPool:
            InterstitialAdWaterfallPool? = null

    /**
     * Advanced on each close by the kind 1 handler and clamped to the last interval step when
     * read.
     */
    var intervalIndex : Int = 0

    /**
     * Also stamped when a resume ad closes, so both ad types share the gap.
     */
    var lastShownAt : Long = 0

    // ---------- FULLSCREEN INTERSTITIAL ----------

    fun canShowInterstitial(): Boolean {
        if (AppPreferences.isAdsAllowed) return false
        if (AppPreferences.fullScreenAdGateValue > 0 &&
            MediaPlayerApplication.launchCount < AppPreferences.fullScreenAdGateValue) return false

        resetDailyCountIfNewDay()
        // A cap of 0 or less means no daily limit. Otherwise today's count must stay below the
        // cap.
        val cap = AppPreferences.preferences.getInt(AppPreferences.interBreakDailyCap.first,
            AppPreferences.interBreakDailyCap.second)

        if (cap > 0 && AppPreferences.preferences.getInt(
                AppPreferences.interBreakDailyShowCount.first,
                AppPreferences.interBreakDailyShowCount.second
            ) >= AppPreferences.preferences.getInt(AppPreferences.interBreakDailyCap.first,
                AppPreferences.interBreakDailyCap.second)) return false

        val intervals = AppPreferences.fullscreenIntervalStepsValue.split(",")
            .mapNotNull { it.trim().toLongOrNull() }
        // The required gap since the last ad follows the shown count, staying on the last step once reached
        if (intervals.isNotEmpty()) { val curInterval =
            intervalIndex.coerceIn(
                0,
                intervals.lastIndex
            )
            // Example: steps [20000] with the last show 15 s ago gives 15000 < 20000, so the check
            // returns false.
            if (System.currentTimeMillis() - lastShownAt < intervals[curInterval]) { return false } }

        return true
    }

    fun preload(context: Context, adIds : ArrayList<String>) {
        // Each id becomes one unit, in the given order.
        val units = adIds.map { nativeId ->
            InterstitialAdUnit(
                adUnitId = nativeId,
                alias = "inter_break"
            )
        }.toTypedArray()
        // Rebuilding the pool resets pacing. Because lastShownAt is 0, the first check passes the
        // interval gate at once.
        intervalIndex = 0
        lastShownAt = 0

        // Replaces any earlier pool. The old pool gets no further calls here.
        interstitialPool =
            InterstitialAdWaterfallPool(
                units,
                alias = "inter_break_pool"
            )

        interstitialPool?.load(
            context = context
        )
    }

    fun showInterstitialThen(activity: Activity, onDone: Action) {
        // If any gate fails or preload has not run yet, onDone runs at once on the caller's
        // thread, so the action runs whether or not an ad appears.
        if (!AppPreferences.isInterBreakAllowed ||
            !canShowInterstitial() ||
            interstitialPool == null) {
            onDone.invoke()
            return
        }
        // The kind 1 handler records the close in the pacing state and then runs onDone. It also
        // runs onDone after a failed or finished show.
        interstitialPool?.showAds(
            activity = activity,
            showAfterLoad = true,
            loadIfUnavailable = true,
            listener = AdEventHandler(1, onDone, this)
        )
    }

    /** The older home's call: shows an interstitial when allowed, then reports it closed to [callback]. */
    fun showAds(activity: Activity, showAfterLoad: Boolean, loadIfUnavailable: Boolean, callback: ea.AdCallback) =
        showInterstitialThen(activity) { callback.onAdDismissed("") }

    /**
     * Uses the same gates, fallback and show call as showInterstitialThen.
     */
    fun showInterstitialOrRun(
        activity: Activity,
        onDone: Action
    ) {
        if (!AppPreferences.isInterBreakAllowed ||
            !canShowInterstitial() ||
            interstitialPool == null) {
            onDone.invoke()
            return
        }
        interstitialPool?.showAds(
            activity = activity,
            showAfterLoad = true,
            loadIfUnavailable = true,
            listener = AdEventHandler(1, onDone, this)
        )
    }

    companion object {
        /**
         * Shared manager. The kind 0 handler writes lastShownAt through this instance.
         */
        @JvmField
        val instance = InterstitialManager()

        @JvmStatic
        fun resetDailyCountIfNewDay() {
            val today = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).format(Date())

            val saved =
                AppPreferences.preferences.getString(
                    AppPreferences.interBreakDailyShowDate.first,
                    AppPreferences.interBreakDailyShowDate.second
                )
                    ?: AppPreferences.interBreakDailyShowDate.second

            if (saved != today) {
                AppPreferences.preferences.edit {
                    putString(AppPreferences.interBreakDailyShowDate.first, today)
                }
                AppPreferences.setInterBreakDailyShowCount(0)
            }
        }
    }
}
