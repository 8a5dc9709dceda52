/*
 * Stand-in for Google Mobile Ads' Ad Manager banner (com.google.android.gms:play-services-ads), not served here:
 * a load fails at once like AdView's.
 */
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder : AdRequest.Builder() {
        override fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
