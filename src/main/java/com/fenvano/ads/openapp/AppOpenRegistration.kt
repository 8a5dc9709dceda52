package com.fenvano.ads.openapp

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.SplashActivity
import w4.AdPool

/**
 * Joins the app-open ad to the application: [AppOpenManager] follows the activities and the process, its pool
 * holds one [AppOpenAdUnit] and is enabled (and loaded) only while ads are on for the user; the splash shows
 * none over itself.
 */
fun registerAppOpenAds(app: Application) {
    AppOpenManager.adPool = AdPool(AppOpenAdUnit(), name = "app_open_manager", enabled = !AppPreferences.isAdsAllowed())
    // The splash is excluded, so no app-open ad is shown over it.
    AppOpenManager.excludedActivities = arrayListOf(SplashActivity::class.java)
    app.registerActivityLifecycleCallbacks(AppOpenManager)
    ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager)
    // The pool starts loading right away, after the manager is wired to both lifecycles.
    AppOpenManager.adPool?.load(app)
}
