package ads

import com.fenvano.ads.native_.NativeAdUnit

/** The permission screen's native pool (`com.fenvano.ads` units); nothing in the program starts its load. */
object AdPool {
    /**
     * The pool is made when AdPool is first touched.
     */
    val nativeLoader = w4.AdPool(NativeAdUnit("NATIVE_PERMISSION_AD_UNIT_ID", false, "native_permission", null), name = "native_permission_pool", enabled = true)
}
