package callbacks

/** A list's row tap: the handler gets the row's data. */
typealias ClickCallback = Function1<*, *>
