package songevent

import app.events.ViewEvent

/** Load the songs page in its current sort. */
object LoadSongsEvent : ViewEvent()

/** Count the hidden songs again. */
object HiddenCountEvent : ViewEvent()

/** Load the playing song into the now-playing page. */
typealias InitDataAction = app.player.ui.InitData

/** Seek to a 0..1 fraction of the song. */
typealias SeekAction = app.player.ui.SeekTo

/** Skip forward or back by offsetMs. */
typealias BottomSheetAction = app.player.ui.SeekBy
