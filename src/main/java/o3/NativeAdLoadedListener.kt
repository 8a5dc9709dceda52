/*
 * Completes a suspended native-ad fetch with the ad the SDK loaded, or destroys the ad when
 * nothing waits for it.
 */
package o3

import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Hands a loaded native ad to the waiting [NativeAdUnit] fetch. */
class NativeAdLoadedListener(
    @Suppress("UNUSED_PARAMETER") unit: NativeAdUnit,
    private val continuation: CancellableContinuation<NativeAd?>,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // isActive is false once the fetch was cancelled or already resumed; then no one will take
        // the ad, so it is destroyed here.
        if (continuation.isActive) continuation.resume(ad) else ad.destroy()
    }
}
