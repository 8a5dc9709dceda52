package ch

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabFragment
import recycler.PageScrollListener

/** The videos tab's paging: the next page starts after the rows loaded. */
class VideoScrollListener(layoutManager: LinearLayoutManager, private val fragment: VideoTabFragment) :
    PageScrollListener(layoutManager) {
    /**
     * PageScrollListener passes the number of rows loaded, and the fragment's next page starts at
     * that offset.
     */
    override fun loadMore(loaded: Int) = fragment.loadVideos(loaded)
}
