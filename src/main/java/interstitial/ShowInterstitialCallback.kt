package interstitial

import android.app.Activity

/**
 * What runs once the break interstitial over [activity] is closed or failed to show. Kind 2 (the
 * player screen, `app.dispatch.DispatchRunnable` 23) has no step after the ad: the screen goes on as it was.
 */
class ShowInterstitialCallback(val activity: Activity, val kind: Int) : () -> Unit {
    /**
     * Nothing runs after the ad for any kind; the screen stays as it was.
     */
    override fun invoke() = Unit
}
