package analytics

/** The analytics object under the name the ad and paywall code use. */
typealias EventLogger = Analytics
