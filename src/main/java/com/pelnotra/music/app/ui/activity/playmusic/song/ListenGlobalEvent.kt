package com.pelnotra.music.app.ui.activity.playmusic.song

import global.AlbumDispatchers

/**
 * Every global album event triggers a progress refresh; this suspends while collecting.
 */
suspend fun listenGlobalEvent(viewModel: PageSongViewModel) {
    AlbumDispatchers
        .events
        .flow
        .collect {
            viewModel.updateProgress()
        }
}
