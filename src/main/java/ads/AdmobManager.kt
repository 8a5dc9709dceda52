package ads

import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit

/** The older pages' interstitial: the program's interstitial pool of the fenvano stack (the splash's when set). */
object AdmobManager {
    /**
     * Read once on first use: a splash pool set after that is not picked up.
     */
    val interstitialAdPool: IntersAdPool by lazy { SplashIntersAds.adPool ?: IntersAdPool(arrayOf(IntersAdUnit()), "ads_inter_all", enabled = true) }
}
