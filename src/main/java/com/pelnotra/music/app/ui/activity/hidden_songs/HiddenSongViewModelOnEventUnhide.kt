/*
 * Takes the UnhideSongAction's song, updates its last-played data, then posts a LoadingResult that
 * runListenGlobalEvent answers by reloading the list.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import app.event.EventBus
import common.LoadingResult
import app.events.UnhideSongAction
import uievents.ViewFinder

internal suspend fun HiddenSongViewModel.runOnEventUnhide(event: ViewFinder) {
    val songData = (event as UnhideSongAction).songData
    hiddenSongUseCase.updateSongLastPlayed(songData)
    EventBus.post(LoadingResult(com.bumptech.glide.d_2.s(songData)))
}
