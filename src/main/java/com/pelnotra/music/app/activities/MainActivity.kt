package com.pelnotra.music.app.activities

/** The older generation's main screen is the program's main screen. */
typealias MainActivity = com.pelnotra.music.app.ui.activity.main.main.MainActivity
