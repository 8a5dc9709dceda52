package tracking

import analytics.Analytics

/**
 * The screen BaseActivity last reported. A screen is reported once until another screen (or the player
 * sheet) takes its place; BaseActivity clears the last one on pause so a resume reports it again.
 */
class ScreenNameTracker {
    /**
     * Null at the start, so the first screen is always reported.
     */
    var lastScreenName: String? = null
    var lastScreenClass: String? = null

    /**
     * Reports the screen as the analytics event "screen_view" when it differs from the last one reported
     * (it is then the last one); returns whether it was reported.
     */
    fun track(screenName: String, screenClass: String): Boolean {
        // Both name and class must match to skip; a new class under the same name is reported.
        if (screenName == lastScreenName && screenClass == lastScreenClass) return false
        lastScreenName = screenName
        lastScreenClass = screenClass
        Analytics.logEvent("screen_view", mapOf("screen_name" to screenName, "screen_class" to screenClass))
        return true
    }
}
