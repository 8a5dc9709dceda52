package com.pelnotra.music.app.ui.activity.search

/** Runs after a search result was played (after the break interstitial, if one shows): search closes. */
class SearchCallback(val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        // Closing finishes the activity, so back does not return to the results.
        activity.closeSearch()
    }
}
