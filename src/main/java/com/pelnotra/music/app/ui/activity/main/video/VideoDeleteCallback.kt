package com.pelnotra.music.app.ui.activity.main.video

import com.pelnotra.music.app.fragments.video.VideoItem

/** The video menu's confirmed delete: removes the page's pending videos ([video] among them). */
class VideoDeleteCallback(val page: PageVideos, val video: VideoItem) : () -> Unit {
    /**
     * Deletes every pending video, not only video.
     */
    override fun invoke() = page.deletePendingVideos()
}
