package app.videos2

/** What the videos page asks of VideoViewModel. */
abstract class VideoEvent
