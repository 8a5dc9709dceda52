package model

/** A song under the name the song-actions callback gives it (its caller passes the app's SongData). */
typealias Song = app.data.SongData
