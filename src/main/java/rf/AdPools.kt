package rf

import app.ads.InterstitialManager

/** The older home's ad pools: the program's interstitials and the permission screen's native pool. */
object AdPools {
    /**
     * Getters, not stored values: each read asks for the current instance.
     */
    val interstitial get() = InterstitialManager.instance
    val nativePool get() = ads.AdPool.nativeLoader
}
