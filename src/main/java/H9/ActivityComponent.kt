package H9

/** A request to the main screen to show itself again (kind 0 of [MainActivityCollector]); no code posts it yet. */
object ActivityComponent
