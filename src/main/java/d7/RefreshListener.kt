package d7

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabFragment

/** The videos tab's pull to refresh: the list is read again from the first page. */
class RefreshListener(private val fragment: VideoTabFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The list is cleared first so that the first page does not land after the old rows.
        fragment.videoAdapter.clear()
        fragment.loadVideos(0)
    }
}
