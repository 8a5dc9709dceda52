package listeners

/** A list row's second button (a genre's or playlist's more button, a history row): a callback of the row's data. */
typealias ItemListener = Function<*>
