package app.ads

import android.app.Activity

/**
 * Declared so `app.dispatch.DispatchRunnable` 23 compiles (delete this file when InterstitialManager.kt
 * comes in with the ads issue). No interstitial pool is preloaded and an ad load fails at once, so,
 * as the first commit's manager does then, [onDone] runs at once.
 */
class InterstitialManager {
    fun showInterstitialThen(activity: Activity, onDone: () -> Any?) {
        onDone()
    }

    companion object {
        @JvmField
        val instance = InterstitialManager()
    }
}
