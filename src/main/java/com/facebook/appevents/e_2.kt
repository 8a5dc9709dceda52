package com.facebook.appevents

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The app's own event base (not Facebook code): the album "more" menu's events
 * (AlbumMoreDialogViewModel.onEvent) extend it.
 */
abstract class e_2 {
    companion object {
        /** When the last interstitial showed, and how long other interstitials wait after it (ms). */
        @JvmField var e: Long = 0
        /**
         * 15_000 ms is a 15-second gap measured from e. While e is 0, no interstitial has shown
         * yet.
         */
        @JvmField var f: Long = 15_000

        /** Opens a policy page (the intro's links) in the browser; [title] names the page. */
        @JvmStatic
        fun j(activity: Activity, title: String, url: String) {
            // The chooser lets the user pick the browser, with title as the chooser's heading.
            activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), title))
        }

        /** The visualizer's levels as the array CircleLineVisualizer.updateData takes (SongStyleCollector). */
        @JvmStatic
        fun y(levels: Collection<Float>): FloatArray = levels.toFloatArray()
    }
}
