package com.fenvano.baseapp.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.TimeZone

/** The device facts the feedback mail carries. */
class PhoneInfo {
    /** [message] (`text_feedback_body`) with its places filled: app version, model, SDK, screen, Android ID, time zone. */
    fun replacePlaceholders(context: Context, message: String): String {
        val metrics = Resources.getSystem().displayMetrics
        // The template's places are filled in this order by seven values, and its format places
        // must match them. Extra values are ignored, and a missing one throws.
        return String.format(
            message,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            Build.MODEL,
            Build.VERSION.SDK_INT.toString(),
            metrics.widthPixels.toString(),
            metrics.heightPixels.toString(),
            AppUtils.getAndroidId(),
            TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        )
    }
}
