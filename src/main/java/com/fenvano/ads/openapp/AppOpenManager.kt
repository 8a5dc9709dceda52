/*
 * Shows an app open ad from adPool when the observed lifecycle reaches ON_START, provided an
 * activity is known. Activity start callbacks keep the latest started activity in a weak
 * reference, and ON_STOP clears it, so ON_START proceeds only if an activity has started since.
 * ON_START checks the pool flag, the enabled flag, the excluded activity list and the one-shot
 * disableOnce flag. After 200 ms it asks the pool for an AppOpenAdUnit and shows it with a
 * ShowAdCallback.
 */
package com.fenvano.ads.openapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvano.ads.base.AdStatus
import ea.AdCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import w4.AdPool
import w4.ShowAdCallback

/**
 * - showAds -> shows an app open when app goes from background to foreground
 * - if currentActivity == null -> no app open will be shown
 * - No app open will be shown in the excluded activities, see [excludedActivities]
 * - [disableAppOpenOnResumeOnce] -> Disable app open once
 */
object AppOpenManager : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Held weakly so this singleton does not keep a finished activity alive.
     */
    var currentActivity = WeakReference<Activity>(null)
    var enabled = true
    /**
     * Set by disableAppOpenOnResumeOnce; cleared by the next ON_START that passes the other checks
     * outside an excluded activity, which then shows nothing.
     */
    var disableOnce = false
    /**
     * Matched by simple class name, so an activity is excluded whenever its simpleName equals an
     * entry's, whatever its package.
     */
    var excludedActivities = arrayListOf<Class<*>>()
    var adCallback: AdCallback? = null

    var adPool: AdPool? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Log.e("LifeCycleEvent", "on create")
            }
            Lifecycle.Event.ON_START -> {
                Log.e("LifeCycleEvent", "ON_START")
                if (currentActivity.get() == null) {
                    Log.e("ads_AppOpenManager", "currentActivity = null")
                    return
                }
                // A null pool passes here; the launched coroutine then finds no pool and does
                // nothing.
                if (adPool?.enabled == false) {
                    Log.e("ads_AppOpenManager", "appOpenPool = false")
                    return
                }
                if (!enabled) {
                    Log.e("ads_AppOpenManager", "enableThisAd = false")
                    return
                }
                // indexOf below 0 means the current activity's simple name is not excluded.
                if (excludedActivities.map { it.simpleName }.indexOf(currentActivity.get()!!.javaClass.simpleName) < 0) {
                    if (disableOnce) {
                        Log.d("ads_AppOpenManager", "onActivityStarted: ad disabled once")
                        disableOnce = false
                        return
                    }
                    // The show runs 200 ms later and re-reads currentActivity, so an ON_STOP in
                    // between, which clears it, means nothing is shown.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        currentActivity.get()?.let { activity ->
                            adCallback.let { cb ->
                                adPool?.let { pool ->
                                    Log.d(pool.logTag, "showAds pool: ${pool.name}")
                                    // Enabled and status are checked again after the delay; a
                                    // disabled or not-ready pool just reports onFinished.
                                    if (!pool.enabled) {
                                        Log.e(pool.logTag, "showAds: pool ${pool.name} disabled")
                                        cb?.onFinished()
                                    } else if (pool.status() != AdStatus.Ready) {
                                        Log.e(pool.logTag, "showAds: pool ${pool.name} not ready")
                                        cb?.onFinished()
                                    } else {
                                        (pool.getAdUnit(activity, false) as AppOpenAdUnit?)?.showAd(activity, ShowAdCallback(cb, pool, activity))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                Log.e("LifeCycleEvent", "ON_RESUME")
            }
            Lifecycle.Event.ON_PAUSE -> {
                Log.e("LifeCycleEvent", "ON_PAUSE")
            }
            Lifecycle.Event.ON_STOP -> {
                Log.e("LifeCycleEvent", "ON_STOP")
                // The next ON_START therefore needs a fresh onActivityStarted before any ad can
                // show.
                currentActivity = WeakReference(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                Log.e("LifeCycleEvent", "ON_DESTROY")
            }
            else -> {
            }
        }
    }

    fun disableAppOpenOnResumeOnce() {
        Log.d("ads_AppOpenManager", "disableAppOpenResumeOnce")
        this.disableOnce = true
    }

    override fun onActivityStarted(activity: Activity) {
        // While the pool reports Shown, started activities are not recorded, so the remembered
        // activity stays the one the ad was shown over.
        if (adPool?.status() != AdStatus.Shown) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("ads_AppOpenManager", "onActivityCreated: ${activity.javaClass.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
