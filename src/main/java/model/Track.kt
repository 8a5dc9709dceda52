package model

/** The widgets' name for the song the controller plays. */
typealias Track = app.data.SongData
