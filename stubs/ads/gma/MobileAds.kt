/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here: only the
 * classes and members the app calls. It behaves as the SDK does with no network: every load fails at once (the
 * load callback gets a LoadAdError "no network", posted on the main looper) and nothing is ever shown.
 */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "{Code: $code, Message: $message, Domain: $domain}"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    val responseInfo: ResponseInfo? get() = null

    companion object {
        /** The failure every load gets here, posted on the main looper as the SDK posts its callbacks. */
        @JvmStatic
        fun failLater(onFailed: (LoadAdError) -> Unit) {
            Handler(Looper.getMainLooper()).post { onFailed(LoadAdError(2, "no network", "com.google.android.gms.ads")) }
        }
    }
}

/** A paid event's revenue: [valueMicros] millionths of a unit of [currencyCode]. */
class AdValue private constructor(val valueMicros: Long, val currencyCode: String)

class ResponseInfo private constructor()

interface MediaContent {
    val mainImage: Drawable?
}

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

open class AdRequest protected constructor() {
    open class Builder {
        open fun build(): AdRequest = AdRequest()
    }
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

class VideoOptions private constructor() {
    class Builder {
        /**
         * The muted flag is ignored here; in the SDK it sets whether ad video starts muted.
         */
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoOptions()
    }
}

/** Builds a native-ad loader; its load fails at once through the AdListener. */
class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        LoadAdError.failLater { listener?.onAdFailedToLoad(it) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(listener)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /**
         * The height here is always 50 whatever the width; the SDK works out the adaptive height
         * from the width and the screen.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** A banner view: its load fails at once through [adListener]; it stays empty. */
abstract class BaseAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    open fun setAdSize(size: AdSize) {}
    open fun loadAd(request: AdRequest) {
        LoadAdError.failLater { adListener?.onAdFailedToLoad(it) }
    }
    open fun destroy() {}
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)

object MobileAds {
    /** Initialisation completes at once; it loads nothing. */
    @JvmStatic
    fun initialize(context: Context) {}
}
