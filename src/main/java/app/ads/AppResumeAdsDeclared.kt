package app.ads

/**
 * Declared so the paywall's `SubscriptionListener` compiles (delete this file, and the `NativeAdSlot` below,
 * when AppResumeAds.kt and NativeAdSlot.java come in with the ads issue). A purchase turns the app-open ads
 * off here as it does there.
 */
class AppResumeAds {
    var resumeAdsEnabled: Boolean = false

    fun setAdsEnabled(enabled: Boolean, callback: NativeAdSlot, excluded: Class<*>) {
        resumeAdsEnabled = enabled
    }

    companion object {
        @JvmField
        val instance = AppResumeAds()
    }
}

class NativeAdSlot
