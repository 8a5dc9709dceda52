package uievents

// The hidden-songs screen's event base: HiddenSongViewModel's bodies take it under this name.
typealias ViewFinder = actions.ViewAction
