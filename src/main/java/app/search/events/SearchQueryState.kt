/*
 * Holds a single search text as immutable state with value equality.
 */
package app.search.events

data class SearchQueryState(val text: String)
