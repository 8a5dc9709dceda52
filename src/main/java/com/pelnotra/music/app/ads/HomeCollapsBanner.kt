/*
 * Reloads and reshows a banner ad in a container on a timer read from preferences, for as long as
 * the calling coroutine stays active.
 */
package com.pelnotra.music.app.ads

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import settings.AppPrefs

private suspend fun CoroutineScope.setupAutoRefresh(
    activity: Activity,
    unitId: String,
    placement: String,
    collapsible: Boolean,
    container: ViewGroup,
    background: ColorDrawable
) {
    while (isActive) {
        // Polls every 500 ms while BannerAds reports busy, rather than starting a refresh on top
        // of it.
        if (BannerAds.isBusy) {
            delay(500L)
            continue
        }

        val minRefreshTime = AppPrefs.prefs.getInt("reload_banner_interval", 30000)
        // With the default 30000 ms this waits 28000 ms, plus 1000 ms after loading, so a cycle
        // takes about 29 s.
        val delayTime = minRefreshTime - 2000L
        delay(delayTime)

        BannerAds.loadBanner(activity, unitId, placement, collapsible)
        delay(1000L)
        BannerAds.showBanner(activity, container, background, unitId, placement, collapsible)
    }
}
