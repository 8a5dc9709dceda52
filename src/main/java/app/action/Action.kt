package app.action

/** A step to run after an ad (or at once when none shows): the navigation or exit its caller asked for. */
typealias Action = mb.Action
