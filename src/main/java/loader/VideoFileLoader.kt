package loader

import android.content.Context
import app.prefs.AppPreferences
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.fragments.video.tabs.video.VideoSortOrder
import com.pelnotra.music.app.model.SortType
import video.VideoScanner

/** The older video tabs' loader: a page of the device's videos through [VideoScanner], in the stored direction. */
object VideoFileLoader {
    /**
     * sortOrder picks only the sort column; the direction always comes from
     * AppPreferences.videoSortOrder. pageSize and offset pass to the scanner unchanged.
     */
    fun loadVideos(context: Context, sortOrder: VideoSortOrder, like: String, pageSize: Int, offset: Int): List<VideoItem> {
        val sortBy = when (sortOrder) {
            VideoSortOrder.NAME -> SortType.Name
            VideoSortOrder.DURATION -> SortType.Duration
            // MediaStore keeps no play counts: the most played order falls back to the newest first.
            VideoSortOrder.TIME_ADDED, VideoSortOrder.MOST_PLAYED -> SortType.DateAdded
        }
        return VideoScanner(context, 1).query(sortBy, AppPreferences.videoSortOrder, like, pageSize, offset)
    }
}
