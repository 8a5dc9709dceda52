package app.player.ui

/** What the now-playing page's ViewModel tells its song pages about the seek bar. */
abstract class SeekEvent

/** A seek has finished. */
object SeekComplete : SeekEvent()

/** The seek bar's new place, a 0..1 fraction of the song. */
typealias SeekProgress = UpdateProgress
