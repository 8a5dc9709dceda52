package app.main.actions

import app.data.SongData

/** The main screen's shuffle container: every song, shuffled, after the song now playing. */
data class ShuffleAllAction(val song: SongData)
