/*
 * Callback that acts by kind. With kind 0, target is an alias string, a load turns
 * NativeAdPools.enabled on, and errors are logged with alias, domain, code and message. With any
 * other kind, target must be a BaseActivity, and its content view is handed to
 * ActivityNavigator.handleAdError.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import app.ads.base.AdUnitCallback
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.utils.ActivityNavigator

class AdErrorLogger(val target: Any, val kind: Int) : AdUnitCallback() {

    override fun onAdLoaded(adUnitId: String) {
        if (kind == 0) NativeAdPools.enabled = true
        else super.onAdLoaded(adUnitId)
    }

    override fun logAdError(adUnitId: String, error: AdError) {
        if (kind == 0) Log.e(
            "@@@XXX",
            "alias: %s ,domain: %s, code: %d, message: %s".format(
                target as String,
                error.domain,
                error.code,
                error.message
            )
        )
        else ActivityNavigator.handleAdError((target as BaseActivity<*>).mBaseBinding.contentView)
    }
}
