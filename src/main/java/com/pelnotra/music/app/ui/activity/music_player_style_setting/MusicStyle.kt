package com.pelnotra.music.app.ui.activity.music_player_style_setting

/** The play-screen styles; style is the value stored in preferences; a pro style is locked while ads show. */
enum class MusicStyle(val style: String, val pro: Boolean = false) {
    STYLE_MUSIC1("style_music1");

    fun isLocked(adsAllowed: Boolean): Boolean = pro && adsAllowed
}
