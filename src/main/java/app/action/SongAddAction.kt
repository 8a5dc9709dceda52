package app.action

import app.data.SongData

/** A group of songs goes to a playlist: the group's menu opens the add-to-playlist sheet. */
data class SongAddAction(val songs: List<SongData>)
