package com.fenvano.ads

/** The splash waterfall interstitial's show states (its state lives in `app.splash.SplashAdState`). */
object SplashIntersWaterfallAds {
    enum class ShowStatus { INIT, FAIL, CAN, DONE }
}
