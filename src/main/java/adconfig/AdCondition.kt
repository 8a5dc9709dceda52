package adconfig

/** The app-open ads' slot argument under the name the exit survey gives it. */
typealias AdCondition = app.ads.NativeAdSlot
