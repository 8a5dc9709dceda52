package com.pelnotra.music.app

/** The older generation's name for the application. */
typealias App = MediaPlayerApplication
