package app.search.events

/** What SearchViewModel tells the search screen: the results of a search, or that the query was cleared. */
sealed class SearchEvent

/** The query is empty: the screen shows its empty state (history). */
object SearchCleared : SearchEvent() {
    /**
     * A fixed name for logs, since an object's default toString shows its hash.
     */
    override fun toString(): String = "OnSearchCleared"
}
