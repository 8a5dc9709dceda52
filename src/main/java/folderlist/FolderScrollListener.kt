package folderlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.fragments.video.tabs.folder.FolderTabFragment

/** Asks the folders tab for the next page of videos once its last row shows. */
class FolderScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: FolderTabFragment) :
    RecyclerView.OnScrollListener() {
    var isLoading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isLoading) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            isLoading = true
            fragment.folderAdapter.pages++
            FolderTabFragment.loadVideos(fragment, fragment.folderAdapter.pages * PAGE_SIZE)
        }
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
