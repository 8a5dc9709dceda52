package app.albums.events

/** A layout change the album and artist pages ask for: TOGGLE swaps grid and list. */
enum class AlbumLayoutOption { TOGGLE }
