/*
 * Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served here:
 * only the init listener types the mediation adapter code names. Initialisation never succeeds offline.
 */
package com.facebook.ads

object AudienceNetworkAds {
    fun interface InitListener {
        fun onInitialized(result: InitResult)
    }

    class InitResult(private val success: Boolean, val message: String) {
        fun isSuccess() = success
    }
}
