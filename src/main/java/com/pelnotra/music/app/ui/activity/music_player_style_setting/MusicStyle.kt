package com.pelnotra.music.app.ui.activity.music_player_style_setting

/** The play-screen styles; style is the value stored in preferences. */
enum class MusicStyle(val style: String) {
    STYLE_MUSIC1("style_music1")
}
