package com.pelnotra.music.app.model

/** Where a playback was started from; value is what media items and analytics carry. */
enum class PlaybackTriggerSource(val value: String) {
    /**
     * These strings leave the app with media items and analytics, so renaming one changes what is
     * recorded.
     */
    PLAYER("player"),
    SONGS_LIST("songs_list"),
    LAST_ADDED("last_added"),
    RECENTLY_PLAYED("recently_played"),
    ALBUM("album"),
    FOLDER("folder"),
    GENRES("genres")
}
