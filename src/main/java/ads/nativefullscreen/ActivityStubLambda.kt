/*
 * Holds a NativeFullscreenActivity and exposes a suspend invoke that does nothing.
 */
package ads.nativefullscreen

import com.fenvano.ads.native_full.NativeFullscreenActivity

class ActivityStubLambda(private val activity: NativeFullscreenActivity) {
    suspend operator fun invoke() {
    }
}
