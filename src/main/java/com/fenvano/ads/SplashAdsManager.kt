/*
 * Polls, while the lifecycle is at least STARTED, whether the interstitial should be shown now.
 * Each tick checks the timeout first and then readiness. On either, it stops the timer, calls
 * showAd once and leaves the loop. Otherwise it waits 300 ms. repeatOnLifecycle cancels the ticker
 * when the lifecycle drops below STARTED and builds a new one on each return. All timing and state
 * is read from AdTimeoutController.
 */
package com.fenvano.ads

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import intersads.AdTimeoutController
import intersads.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SplashAdsManager {
    class DetectTimeoutLauncher(
        private val lifecycle: Lifecycle,
        private val context: Context,
        private val ad: InterstitialAd,
        private val callback: () -> Boolean
    ) {
        suspend fun start() {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                DetectTimeoutTicker(context, ad, callback).also {
                    // Must be assigned before tick() runs, because tick reads this lateinit scope
                    // on its first check and would throw if it were unset.
                    it.scope = this
                }.tick()
            }
        }

        private class DetectTimeoutTicker(
            private val context: Context,
            private val ad: InterstitialAd,
            private val callback: () -> Boolean
        ) {

            lateinit var scope: CoroutineScope

            suspend fun tick() {
                // Ends when repeatOnLifecycle cancels the block. The startTime > 0 guard skips the
                // timeout while no timer is running. Example: startTime 1000, timeoutMs 5000, now
                // 6000 gives an elapsed 5000 >= 5000, which forces the ad.
                while (scope.isActive) {
                    // Time's up & hasn't stopped => show ad force
                    if (AdTimeoutController.startTime > 0 && System.currentTimeMillis() - AdTimeoutController.startTime >= AdTimeoutController.timeoutMs) {
                        Log.e(
                            "@@@XXX",
                            "End Tick ${System.currentTimeMillis() - AdTimeoutController.startTime}, startTime = ${AdTimeoutController.startTime}"
                        )
                        // The timer is stopped before showAd in both branches.
                        AdTimeoutController.stopTimer()
                        AdTimeoutController.showAd(context, ad, callback)
                        break
                    }
                    if (AdTimeoutController.state == IntersAdsState.Ready) {
                        Log.e("@@@XXX", "Tick Ad ready => show")
                        AdTimeoutController.stopTimer()
                        AdTimeoutController.showAd(context, ad, callback)
                        break
                    }

                    Log.e("@@@XXX", "Timer tick")
                    delay(300)
                }
            }
        }


    }
}
