/*
 * Wraps a finished search result as a SearchEvent.
 */
package app.search.events

import app.data.SearchResultData

data class SearchCompleteEvent(val result: SearchResultData) : SearchEvent() {
    override fun toString(): String = "OnSearchComplete(result=$result)"
}
