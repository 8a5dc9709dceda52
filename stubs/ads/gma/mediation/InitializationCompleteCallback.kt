/* Stand-in for Google Mobile Ads' mediation init callback (com.google.android.gms:play-services-ads), not served here. */
package com.google.android.gms.ads.mediation

interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
    fun onInitializationFailed(message: String)
}
