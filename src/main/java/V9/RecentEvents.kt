package V9

import app.data.SongData

/** What the recent view model sends its screen (`app/player/ui/FlowDispatcher.kt` kinds 2 and 3). */
sealed class RecentEvent

/** The recently played songs, loaded. */
data class RecentLoaded(val items: List<SongData>) : RecentEvent()

/** Songs whose tags changed: their rows show the new tags. */
data class RecentAdded(val items: List<SongData>) : RecentEvent()

/** Songs that left the library: their rows go. */
data class RecentRemoved(val items: List<SongData>) : RecentEvent()
