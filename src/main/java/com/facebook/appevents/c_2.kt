package com.facebook.appevents

import app.data.SongData
import com.pelnotra.music.app.fragments.video.VideoItem

/** What the albums page asks of its view model (the app's own class, under this name in the code). */
abstract class c_2 {
    /**
     * A video id that is not a number becomes song id 0. isSong false marks the item as a video.
     */
    companion object {
        /** A video as a song the player plays as audio ("play as audio"). */
        @JvmStatic
        fun q(video: VideoItem): SongData = SongData(
            video.id.toLongOrNull() ?: 0L, video.title, video.title, "", 0L, "", 0L, video.duration,
            video.filePath, video.fileSize, "", "", null, 0L, isSong = false
        )
    }
}
