package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Settings.Secure.getString can return null, which is mapped to "" so callers never see null.
 */
object DeviceInfo {
    /** The device's Android id ("" when it has none). */
    @SuppressLint("HardwareIds")
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
