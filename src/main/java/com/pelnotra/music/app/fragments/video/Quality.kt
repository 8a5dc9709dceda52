package com.pelnotra.music.app.fragments.video

/** A video's resolution class (720p and up is HD, 1080p FHD, 2160p UHD). */
enum class Quality { SD, HD, FHD, UHD }
