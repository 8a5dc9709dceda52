package playmusic

/** What PlayMusicViewModel tells the player screen. */
sealed class PlayMusicEvent

/** Close the player screen. */
object BackPressed : PlayMusicEvent()

/** The song or its play state changed: show them again. */
object MusicStateChanged : PlayMusicEvent()
