package folderlist

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.app.fragments.video.tabs.folder.FolderTabFragment
import recycler.PageScrollListener

/** The folders tab's paging: the next page of videos, counted in the folder adapter's pages. */
class FolderScrollListener(layoutManager: LinearLayoutManager, private val fragment: FolderTabFragment) :
    PageScrollListener(layoutManager) {
    override fun loadMore(loaded: Int) {
        // The page count goes up before the offset is taken. Example: the first call asks from 30,
        // the second from 60.
        fragment.folderAdapter.pages++
        FolderTabFragment.loadVideos(fragment, fragment.folderAdapter.pages * PAGE_SIZE)
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
