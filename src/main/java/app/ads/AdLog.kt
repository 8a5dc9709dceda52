/*
 * Writes ad debug messages to Android's log under one fixed tag.
 */
package app.ads

import android.util.Log

internal fun logDebug(message: String) {
    Log.d("ads_AppResumeAds", message)
}
