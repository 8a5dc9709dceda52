package app.ads.nativead

/** The full-screen native ad screens' name for [NativeAdUnit]. */
typealias NativeAdController = NativeAdUnit
