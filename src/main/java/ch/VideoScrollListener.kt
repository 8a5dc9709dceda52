package ch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabFragment

/** Asks the videos tab for the next page once its last row shows; [isLoading] holds it off until the page came. */
class VideoScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: VideoTabFragment) :
    RecyclerView.OnScrollListener() {
    var isLoading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isLoading) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            isLoading = true
            fragment.loadVideos(layoutManager.itemCount)
        }
    }
}
