/*
 * Carries one query string meant to be saved to search history.
 */
package app.search.events

data class SaveQueryToHistoryEvent(val query: String) : com.bumptech.glide.c_2() {
    override fun toString(): String = "SaveQueryToHistory(query=$query)"
}
