package app.data

/** The video list's item, under the name the current screens import. */
typealias VideoItem = com.pelnotra.music.app.fragments.video.VideoItem
