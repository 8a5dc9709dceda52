package app.player.ui

// The song pages' names for the now-playing actions (PageSongViewModel.onEvent), one per class of
// this package by what the ViewModel does with it.

/** Play or pause. */
typealias PreviousAction = OnClickPlay

/** Next song. */
typealias ShuffleAction = PlayNext

/** Previous song. */
typealias NextAction = PlayPrevious

/** Shuffle on or off. */
typealias BackAction = OnClickShuffle

/** Next repeat mode. */
typealias FavoriteAction = OnClickRepeat

/** The favourite/lock button. */
typealias LockModeAction = OnFavoriteClick
