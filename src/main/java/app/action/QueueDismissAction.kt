package app.action

/** Tells the queue song "more" menu to close. */
data object QueueDismissAction : ReservedAbstract()
