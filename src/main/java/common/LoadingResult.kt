package common

import app.data.SongData

/** Songs came back into the library (unhidden); posted on app.event.EventBus so the lists reload. */
data class LoadingResult(val songs: List<SongData>)
