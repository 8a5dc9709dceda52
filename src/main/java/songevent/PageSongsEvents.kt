package songevent

import app.events.ViewEvent

/** Load the songs page in its current sort. */
object LoadSongsEvent : ViewEvent()

/** Count the hidden songs again. */
object HiddenCountEvent : ViewEvent()
