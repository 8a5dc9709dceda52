package com.pelnotra.music.app.ads

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/**
 * The home banner the auto-refresh loop (HomeCollapsBanner) loads and shows. No banner SDK is served here, so a
 * load ends at once with no ad and the banner area hides.
 */
object BannerAds {
    var isBusy = false

    @Suppress("UNUSED_PARAMETER")
    fun loadBanner(activity: Activity, unitId: String, placement: String, collapsible: Boolean) {
        // Busy is cleared at once, since no load ever runs.
        isBusy = false
    }

    @Suppress("UNUSED_PARAMETER")
    fun showBanner(activity: Activity, container: ViewGroup, background: ColorDrawable, unitId: String, placement: String, collapsible: Boolean) {
        // The container is hidden on every call, whatever the unit or placement.
        container.visibility = View.GONE
    }
}
