package com.fenvano.ads.native_full

import ads.nativefullscreen.MultipleAdStatusCollectLambda

/** The full-screen native ad of a pool in `MultipleAdPoolRegistry`, telling [adCallback] when its ad is shown and done. */
class NativeFullscreenMultipleActivity : NativeFullscreen2Activity() {
    /**
     * This is null until the pool's owner sets it. The activity reports its ad's shown and done
     * events through it.
     */
    var adCallback: AdCallback? = null

    override suspend fun collectAdStatus() = MultipleAdStatusCollectLambda(this)()

    interface AdCallback {
        fun onAdShown()
        fun onAdComplete(message: String)
    }
}
