package functions

/** A no-argument function, as `app.ui.callbacks.BottomSheetStateHandler` implements it. */
typealias Action = mb.Action
