/*
 * Stand-in for the Qonversion SDK (io.qonversion.android.sdk), not served here: only the member the app
 * calls. The SDK is never initialised here, so a purchase sync does nothing.
 */
package com.qonversion.android.sdk

class Qonversion private constructor() {
    fun syncPurchases() {}

    companion object {
        @JvmStatic
        val shared = Qonversion()
    }
}
