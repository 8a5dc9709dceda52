/*
 * Per-pool settings for the full-screen native ad, looked up by NativeFullscreen2Activity. @Keep
 * stops code shrinking from removing or renaming it.
 */
package com.fenvano.ads.native_full

import androidx.annotation.Keep

/**
 * The delays are milliseconds passed to postDelayed. An autoSkipAfter of -1 turns auto-skip off.
 */
@Keep
data class NativeFullscreenConfig(
    var enable: Boolean = true,
    var shouldDefaultShowCloseBtn: Boolean = true,
    var loadingDialogTimeout: Long = 1200,
    var timeToShowCloseBtn: Long = 15000,
    var intervalTimeBetweenAds: Long = 15000,
    var screenLayoutId: Int = R.layout.full_screen_native_layout,
    var lastTimeShow: Long = 0,
    var autoSkipAfter: Long = -1,
    var shouldShowLoadingScreen: Boolean = true,
    var shouldLoadWhenCloseAd: Boolean = true,
)
