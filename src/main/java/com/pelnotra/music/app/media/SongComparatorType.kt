package com.pelnotra.music.app.media

/** The app.media.SongComparator modes that order playlists. */
object SongComparatorType {
    /**
     * Ascending and descending of one key differ by 2: 26 and 28 for name, 27 and 29 for count.
     */
    const val BY_PLAYLIST_NAME_ASC = 26
    const val BY_SONG_COUNT_ASC = 27
    const val BY_PLAYLIST_NAME_DESC = 28
    const val BY_SONG_COUNT_DESC = 29
}
