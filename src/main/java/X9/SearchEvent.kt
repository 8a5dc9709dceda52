package X9

/** The search screen's events under the names its collector (`app/player/ui/FlowDispatcher.kt`) uses. */
typealias SearchEvent = app.search.events.SearchEvent
/**
 * A finished search's results and a cleared query, under the collector's names.
 */
typealias SearchCompleteEvent = app.search.events.SearchCompleteEvent
typealias SearchCleared = app.search.events.SearchCleared
