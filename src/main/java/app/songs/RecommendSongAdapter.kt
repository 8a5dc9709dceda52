package app.songs

/** The selectable song list (scan and recommended songs) under the name the song-select listener gives it. */
typealias RecommendSongAdapter = SelectSongAdapter
