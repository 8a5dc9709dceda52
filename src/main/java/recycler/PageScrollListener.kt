package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A paged list's scroll listener: once its last row shows, asks for the next page; [isLoading] holds it off until the page came. */
abstract class PageScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var isLoading = false

    /** Asks for the page after the [loaded] rows. */
    abstract fun loadMore(loaded: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls, and scrolls while a page is loading, never ask again.
        if (dy <= 0 || isLoading) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            // Set before loadMore, so scroll events before the page arrives ask nothing.
            isLoading = true
            loadMore(layoutManager.itemCount)
        }
    }
}
