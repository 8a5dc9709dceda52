package app.view

// The hidden-songs screen's event base: the Kotlin events extend it under this name.
typealias ViewFinder = actions.ViewAction
