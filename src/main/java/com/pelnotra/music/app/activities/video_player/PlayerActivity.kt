package com.pelnotra.music.app.activities.video_player

/** The older video player: the program's video screen. */
typealias PlayerActivity = com.pelnotra.music.app.ui.activity.main.video.PlayVideoActivity
