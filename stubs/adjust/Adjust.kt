/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), not served here: only the members the app
 * calls. Nothing is sent; the push token given last is kept in [Adjust.pushToken].
 */
package com.adjust.sdk

import android.content.Context

object Adjust {
    var pushToken: String? = null
        private set

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        pushToken = token
    }
}

object Util {
    /** True for the silent push Adjust sends to detect uninstalls. */
    @JvmStatic
    fun isAdjustUninstallDetectionPayload(payload: Map<String, String>): Boolean =
        payload["adjust_purpose"] == "uninstall detection"
}
