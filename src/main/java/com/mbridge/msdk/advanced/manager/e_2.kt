package com.mbridge.msdk.advanced.manager

import android.util.Log

/** The app's own log helper under this name (not the MBridge SDK): logs [prefix] + [message]. */
object e_2 {
    @JvmStatic
    fun D(prefix: String, message: String?, name: String) {
        // name is not used; every line is logged as a warning under the tag e_2.
        Log.w("e_2", prefix + message)
    }
}
