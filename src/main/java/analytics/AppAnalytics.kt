package analytics

/** The analytics object under the name the lyrics finder uses. */
typealias AppAnalytics = Analytics
