package com.pelnotra.music.app.ui.dialog

/** The playing song's "more" menu (play screen and player sheet) is the song menu. */
typealias PlaySongMoreDialog = SongMoreDialog
