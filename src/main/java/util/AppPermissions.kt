package util

import android.os.Build

/**
 * Its one check covers Android 11 (API 30) and later.
 */
object AppPermissions {
    /** From Android 11 (R) writing to shared storage needs no WRITE_EXTERNAL_STORAGE. */
    fun isAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
