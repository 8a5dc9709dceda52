/*
 * Lists the orderings a caller can pass to the video loader.
 */
package com.pelnotra.music.app.fragments.video.tabs.video

enum class VideoSortOrder {
    TIME_ADDED,
    MOST_PLAYED,
    DURATION,
    NAME
}
