package tracking

/**
 * The screen BaseActivity last reported. A screen is reported once until another screen (or the player
 * sheet) takes its place; BaseActivity clears the last one on pause so a resume reports it again.
 */
class ScreenNameTracker {
    var lastScreenName: String? = null
    var lastScreenClass: String? = null

    /** Returns true when the screen differs from the last one reported and is now the last one. */
    fun track(screenName: String, screenClass: String): Boolean {
        if (screenName == lastScreenName && screenClass == lastScreenClass) return false
        lastScreenName = screenName
        lastScreenClass = screenClass
        return true
    }
}
