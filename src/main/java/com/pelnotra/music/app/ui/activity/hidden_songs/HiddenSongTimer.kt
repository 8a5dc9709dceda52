package com.pelnotra.music.app.ui.activity.hidden_songs

// HiddenSongViewModel's name for PlayerTimeTimer, the preview's 500 ms progress tick.
typealias HiddenSongTimer = PlayerTimeTimer
