package com.pelnotra.music.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.prefs.AppPreferences
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.interstitial.AdPoolCallback
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit
import com.google.android.gms.ads.AdError
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import databinding.ActivitySplashBinding
import navigation.ActivityLauncher

/** The launcher: the first run goes through the language and intro screens, every run then past the permission screen to the main screen. */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun createContentBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first run leaves the splash at once and shows no ad.
        if (AppPreferences.isFirstRun) {
            startActivity(Intent(this, LanguageActivity::class.java))
            finish()
        } else if (isAdsEnabled() && AppPreferences.isSplashInterAd) {
            showSplashAd(this)
        } else {
            openNextScreen(this)
        }
    }

    companion object {
        /** The step after the first-run screens: the permission screen while audio access is missing, else the main screen. */
        fun openNextScreen(activity: Activity) {
            activity.startActivity(Intent(activity, nextScreen(activity)))
            // The splash is finished, so back does not return to it.
            activity.finish()
        }

        /**
         * Permissions are checked at each call, so a grant made meanwhile counts.
         */
        private fun nextScreen(activity: Activity): Class<*> =
            if (ActivityLauncher.hasRequiredPermissions(activity)) MainActivity::class.java else PermissionActivity::class.java

        /**
         * The splash interstitial step: loads the splash unit and shows it when ready (the ad opens the next
         * screen under itself). A skip (empty id: no ad by the timeout, or a failed load) or a failed show goes on
         * to the next screen; a closed ad leaves the splash.
         */
        fun showSplashAd(activity: SplashActivity) {
            // Each call installs a fresh single-unit pool in place of the shared adPool.
            SplashIntersAds.adPool = IntersAdPool(arrayOf(IntersAdUnit()), "ads_splash", enabled = true)
            SplashIntersAds.start(
                activity, nextScreen(activity), activity, SplashIntersAds.adLoadTimeoutMillis, SplashIntersAds.showDelayMillis,
                SplashIntersAds.adClosedDelayMillis,
                object : AdPoolCallback() {
                    // An empty id means no ad was shown, so the next screen opens here. A real ad
                    // has already opened it underneath, so only the splash closes.
                    override fun adClosed(adUnitId: String) = if (adUnitId.isEmpty()) openNextScreen(activity) else activity.finish()
                    // A failed show still moves on, so the user is never left on the splash.
                    override fun onAdFailedToShow(adUnitId: String, error: AdError) = openNextScreen(activity)
                },
            )
        }
    }
}
