package app.analytics

/** The analytics object under the name the interstitial code uses. */
typealias AnalyticsHelper = analytics.Analytics
