/*
 * Shows an ad when the user returns to an activity after being away long enough. onActivityPaused
 * records backgroundAt. On resume, the code skips the excluded activity and uses up a one-shot
 * skip flag, then checks in order the enabled flag, the preferences, the away threshold, the
 * launch-count gate, the daily cap (after a date rollover reset) and a stepped interval since
 * lastShownAt. When every check passes, ResumeAdManager shows an ad with a kind 0 AdEventHandler,
 * whose close handling advances intervalIndex and the counters.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.content.edit
import app.ads.callbacks.AdUnitCallback
import app.ads.resume.ResumeAdManager
import app.prefs.AppPreferences
import com.pelnotra.music.app.MediaPlayerApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppResumeAds : Application.ActivityLifecycleCallbacks {
    /**
     * Time of the latest pause in milliseconds. Its starting value of 0 blocks every resume ad
     * until an activity has been paused.
     */
    var backgroundAt : Long = 0
    /**
     * One-shot flag. When set, the next resume that reaches this check is swallowed and the flag
     * is cleared.
     */
    var skipNextResume : Boolean = false
    var resumeAdsEnabled : Boolean = false
    /**
     * Advanced by the kind 0 close handler with no upper bound. It is clamped to the step list
     * when read.
     */
    var intervalIndex : Int = 0
    var lastShownAt : Long = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // This compares exact classes, so a subclass of the excluded activity is not excluded.
        // When excludedActivity is null, every activity passes.
        if (activity.javaClass == excludedActivity) return

        // The skip is checked after the exclusion, so resuming the excluded screen does not use it
        // up.
        if (skipNextResume) {
            skipNextResume = false
            return
        }

        if (!resumeAdsEnabled) {
            return
        }
        if (AppPreferences.isAdsAllowed) {
            logDebug("AppPreferences.isPremium --> ${AppPreferences.isAdsAllowed}")
            return
        }
        if (!AppPreferences.isResumeAdEnabled) {
            logDebug("AppPreferences.appResumeAds --> ${AppPreferences.isResumeAdEnabled}")
            return
        }
        // The threshold is compared in milliseconds. For example, with a threshold of 30000 and a
        // pause 10 s ago, 10000 < 30000 and no ad is shown. Every activity pause resets
        // backgroundAt, including moves between screens.
        if (backgroundAt == 0L || System.currentTimeMillis() - backgroundAt <
            AppPreferences.preferences.getInt(AppPreferences.appResumeThreshold.first, AppPreferences.appResumeThreshold.second)) {
            logDebug("AppPreferences.appResumeThreshold --> ${AppPreferences.preferences.getInt(AppPreferences.appResumeThreshold.first, AppPreferences.appResumeThreshold.second)}")
            logDebug("backgroundAt delta --> ${(System.currentTimeMillis() - backgroundAt)}")
            return
        }
        // The gate applies only when it is positive. With a gate of 3, launch counts 0 to 2 see no
        // ad.
        if (AppPreferences.fullScreenAdGateValue > 0 &&
            MediaPlayerApplication.launchCount < AppPreferences.fullScreenAdGateValue
        ) {
            return
        }

        resetDailyCountIfNewDay()

        // A cap of 0 or less means no limit. With a cap of 4, shows happen at counts 0 to 3, and
        // count 4 blocks the rest of the day.
        if (AppPreferences.appResumeDailyCapValue > 0 && AppPreferences.appResumeDailyShowCountValue >=
            AppPreferences.appResumeDailyCapValue) {
            logDebug("AppPreferences.appResumeDailyCap --> ${AppPreferences.appResumeDailyCap}")
            logDebug("AppPreferences.appResumeDailyShowCount --> ${AppPreferences.appResumeDailyShowCount}")
            return
        }
        // Entries that do not parse are dropped, so "30000, x,60000" gives [30000, 60000]. If
        // nothing parses, the interval check is skipped.
        val intervals = AppPreferences.fullscreenIntervalStepsValue.split(",").mapNotNull{
            it.trim().toLongOrNull()
        }

        logDebug("intervals --> ${intervals}")

        // The required gap since the last ad follows the shown count, staying on the last step once reached
        if (intervals.isNotEmpty()) {
            // Example: steps [30000, 60000] with intervalIndex 5 clamp to index 1, so 60000 ms
            // must have passed since lastShownAt.
            val curInterval = intervalIndex.coerceIn(0,
                intervals.lastIndex
            )
            logDebug("curInterval --> ${intervals[curInterval]}")
            val deltaInterval = System.currentTimeMillis() - lastShownAt
            logDebug("deltaInterval --> ${deltaInterval}")
            logDebug("intervalIndex --> ${curInterval}   ---  ${intervalIndex}")
            if (deltaInterval < intervals[curInterval]) {
                return
            }
        }

        ResumeAdManager.showAd(
            activity,
            AdEventHandler(0, this, activity)
        )
    }

    override fun onActivityPaused(activity: Activity) {
        // Runs on every activity pause, so the away time is measured from the most recent pause of
        // any screen.
        backgroundAt =
            System.currentTimeMillis()
        logDebug("onActivityPaused --> ${backgroundAt}")
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /** The screen that never gets a resume ad (the splash), and whether resume ads run at all. */
    var excludedActivity: Class<*>? = null

    fun setAdsEnabled(enabled: Boolean, callback: AdUnitCallback, excluded: Class<*>) {
        // Both values stay in effect until the next call.
        resumeAdsEnabled = enabled
        excludedActivity = excluded
    }

    companion object {
        @JvmField
        val instance: AppResumeAds =
            AppResumeAds().apply {
                // Stamped when the instance is created, so the first resume ad must also wait out
                // the first interval step.
                lastShownAt = System.currentTimeMillis()
            }

        @JvmStatic
        fun resetDailyCountIfNewDay() {
            // The day is formatted as yyyy-MM-dd in the default time zone. On a new day, today's
            // date is stored and the count is zeroed. A second call on the same day changes
            // nothing.
            val today = SimpleDateFormat("yyyy-MM-dd",
                    Locale.US
                ).format(Date())
            val saved =
                AppPreferences.preferences.getString(
                    AppPreferences.appResumeDailyShowDate.first,
                    AppPreferences.appResumeDailyShowDate.second
                )
                    ?: AppPreferences.appResumeDailyShowDate.second
            if (saved != today) {
                AppPreferences.preferences.edit {
                        putString(
                            AppPreferences.appResumeDailyShowDate.first,
                            today
                        ) }
                AppPreferences.setAppResumeDailyShowCount(0)
            }
        }
    }
}
