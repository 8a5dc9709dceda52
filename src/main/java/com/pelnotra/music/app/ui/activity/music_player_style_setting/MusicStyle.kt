package com.pelnotra.music.app.ui.activity.music_player_style_setting

/** The play-screen styles; style is the value stored in preferences; a pro style is locked while ads show. */
enum class MusicStyle(val style: String, val pro: Boolean = false) {
    STYLE_MUSIC1("style_music1"),
    STYLE_MUSIC2("style_music2"),
    STYLE_MUSIC3("style_music3"),
    STYLE_MUSIC4("style_music4"),
    STYLE_MUSIC5("style_music5", true),
    STYLE_MUSIC6("style_music6", true),
    STYLE_MUSIC7("style_music7", true);

    /**
     * Locked only when both are true. STYLE_MUSIC5 with ads allowed is locked; STYLE_MUSIC1 never
     * is.
     */
    fun isLocked(adsAllowed: Boolean): Boolean = pro && adsAllowed
}
