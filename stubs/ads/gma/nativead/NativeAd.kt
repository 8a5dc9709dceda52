/*
 * Stand-in for Google Mobile Ads' native ads (com.google.android.gms:play-services-ads), not served here:
 * loads fail (see AdLoader), so no NativeAd is ever made; the views stay empty.
 */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val price: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val mediaContent: MediaContent?
    abstract fun destroy()

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent?) {}
    fun setImageScaleType(type: ImageView.ScaleType) {}
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null
    /**
     * Does nothing in this stub; in Google Mobile Ads it registers the ad with this view, so
     * clicks and impressions on the asset views are tracked.
     */
    fun setNativeAd(ad: NativeAd) {}
}
