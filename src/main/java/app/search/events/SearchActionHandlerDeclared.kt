package app.search.events

/*
 * Declared, constructor only, until the first-commit app/search/events/SearchActionHandler.kt (the
 * search screen's, G4) comes in: the search-history rows' listener calls it. It does nothing. Delete
 * this file when that one builds.
 */
class SearchActionHandler(private val activity: Any?, private val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = Unit
}
