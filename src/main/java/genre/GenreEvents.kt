package genre

import event.BaseEvent

/** The sort order changed: load the open genre again. */
object ExitAdAction : BaseEvent()

/** What the genre view model sends its screen. */
abstract class GenresUIEvents
