package ads

import android.content.Context
import app.ads.base.AdUnitCallback
import app.ads.interstitial.InterstitialAdUnit
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// --- Retry Logic --- loops to attempt loading an ad with exponential backoff.
suspend fun InterstitialAdUnit.loadAdLoop(context: Context, listener: AdUnitCallback?, attemptsLeft: Int): InterstitialAd? {
    // Counts retries left after the first request, so up to attemptsLeft plus one requests are
    // made in total.
    var remaining = attemptsLeft
    ad = requestInterstitial(context, listener, attemptsLeft)
    while (true) {
        // If success or out of attempts, return
        if (ad != null || remaining <= 0) return ad as InterstitialAd?
        ad = requestInterstitial(context, listener, remaining)
        if (ad != null) return ad as InterstitialAd?
        remaining--
        // The last failed request waits for no retry.
        if (remaining <= 0) return null
        withContext(Dispatchers.Default) {
            // Backoff grows with the number of attempts already used
            val backOff = TimeUnit.SECONDS.toMillis(2.0.pow(min(attemptsLeft, attemptsLeft - remaining)).toLong())
            delay(backOff)
        }
    }
}
