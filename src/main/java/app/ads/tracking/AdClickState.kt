package app.ads.tracking

import app.ads.AppResumeAds

/** An ad click leaves the app: the return from it shows no resume ad. */
object AdClickState {
    /**
     * Only a click sets the flag; false leaves it as it is.
     */
    fun setClicked(clicked: Boolean) {
        if (clicked) AppResumeAds.instance.skipNextResume = true
    }
}
