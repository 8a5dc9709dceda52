package events

import app.data.SongData

/** App-wide changes that the player service follows, posted on app.event.EventBus. */
sealed class GlobalEvent

/** Songs left the library: deleted for good, or hidden; [tag] names the dialog that removed them. */
data class SongsRemoved(val songs: List<SongData>, val isPermanentDelete: Boolean, val tag: String = "") : GlobalEvent()

/** A song's tags changed. */
data class SongUpdated(val song: SongData) : GlobalEvent()

/**
 * Carries no data; a follower learns only that the section changed.
 */
object MoreSectionChanged : GlobalEvent()

/**
 * Carries no data, so followers cannot tell which playlist changed.
 */
object PlaylistsChanged : GlobalEvent()
