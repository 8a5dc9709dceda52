package app.player.ui

// The song pages' names for the now-playing actions (the page handlers send them by their literal
// meaning): each is the instance of the class of this package that its button means.

/** Play or pause. */
val BackAction: OnClickPlay = OnClickPlay.INSTANCE

/** Previous song. */
val PreviousAction: PlayPrevious = PlayPrevious.INSTANCE

/** Next song. */
val NextAction: PlayNext = PlayNext.INSTANCE

/** Shuffle on or off. */
val ShuffleAction: OnClickShuffle = OnClickShuffle.INSTANCE

/** Favourite on or off. */
val FavoriteAction: OnFavoriteClick = OnFavoriteClick.INSTANCE

/** The lock button: the page is told to lock or unlock. */
object LockModeAction : com.facebook.appevents.e_2()
