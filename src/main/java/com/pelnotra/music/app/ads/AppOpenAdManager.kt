/*
 * Loads and caches one app-open ad, gated by the "resume_ads" config flag. loadAd returns early
 * while a load is in flight or while a cached ad is still fresh. Its callbacks clear isLoading,
 * store the ad with its load time, and log events. adUnitId must be set before loadAd, since it is
 * lateinit.
 */
package com.pelnotra.music.app.ads

import analytics.EventLogger
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelnotra.music.app.App
import config.ConfigStore
import java.util.Date

object AppOpenAdManager : LifecycleObserver {
    var isShowingAd = false
    var enabled = true

    lateinit var adUnitId: String

    var app: App? = null
    var classes = ArrayList<Class<*>>()

    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var loadTime: Long = 0

    /**
     * Kiểm tra quảng cáo khả dụng
     */
    fun isAdAvailable(): Boolean = appOpenAd != null
            && Date().time - loadTime < (1000 * 60 * 60 * 4) // ad expire after 4 hours
    /**
     * Hàm tải quảng cáo
     */
    fun loadAd(ctx: Context) {
        if (!ConfigStore.getInstance().getBoolean("resume_ads")) {
           return
        }

        // An ad older than four hours fails isAdAvailable, so this check lets a stale ad be
        // replaced.
        if (isLoading || isAdAvailable())
            return

        // Set before the load so that repeat calls return until a callback clears it.
        isLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            ctx,
            adUnitId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.responseInfo
                    appOpenAd = ad
                    isLoading = false
                    loadTime = Date().time
                    EventLogger.logEvent(
                        "ad_appopen_loaded",
                        mapOf("ad_unit_id" to adUnitId)
                    )
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Any previously cached ad and its loadTime are left unchanged.
                    isLoading = false
                    EventLogger.logEvent(
                        "ad_appopen_failed_load",
                        mapOf("ad_unit_id" to adUnitId)
                    )
                    EventLogger.crashReporter?.recordException(Exception(loadAdError.toString()))
                }
            }
        )
    }

    interface Listener {
        fun onComplete()
    }
}
